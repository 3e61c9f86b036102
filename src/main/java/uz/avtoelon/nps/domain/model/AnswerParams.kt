/*
 * Holds an answer's section and category labels and exposes them as a two-entry string map.
 */
package uz.avtoelon.nps.domain.model

private const val SECTION_KEY = "section"
private const val CATEGORY_KEY = "category"

data class AnswerParams(
    val sectionRusLabel: String,
    val categoryRusLabel: String
) {
    fun toMap(): Map<String, String> {
        return mapOf(
            SECTION_KEY to sectionRusLabel,
            CATEGORY_KEY to categoryRusLabel
        )
    }

    /**
     * Same two entries, but typed as HashMap for callers needing that type.
     */
    fun toHashMap(): HashMap<String, String> {
        return hashMapOf(
            SECTION_KEY to sectionRusLabel,
            CATEGORY_KEY to categoryRusLabel
        )
    }
}
