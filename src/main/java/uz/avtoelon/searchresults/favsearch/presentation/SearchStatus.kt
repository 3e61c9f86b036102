/*
 * Base type for saved and unsaved search states. Two states are equal when their runtime class,
 * message and saved flag all match.
 */
package uz.avtoelon.searchresults.favsearch.presentation

abstract class SearchStatus(
    val message: String,
    val isSaved: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes keeps a Saved and an UnSaved apart before any field is
        // checked.
        if (javaClass != other?.javaClass) return false

        other as SearchStatus

        if (message != other.message) return false
        if (isSaved != other.isSaved) return false

        return true
    }

    override fun hashCode(): Int {
        var result = message.hashCode()
        result = 31 * result + isSaved.hashCode()
        return result
    }
}
