/*
 * Pairs a screen string with a category id, compared by value.
 */
package uz.avtoelon.nps.domain.model

data class PostAdvertCesData(
    val postAdvertScreen: String,
    val categoryId: String,
)
