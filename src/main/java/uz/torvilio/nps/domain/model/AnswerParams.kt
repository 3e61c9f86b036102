/*
 * Holds a section label and a category label and exposes them as a two-entry map keyed section and
 * category.
 */
package uz.torvilio.nps.domain.model

data class AnswerParams(
        val sectionRusLabel: String,
        val categoryRusLabel: String
) {
    fun toMap(): Map<String, String> = mapOf(
            SECTION_KEY to sectionRusLabel,
            CATEGORY_KEY to categoryRusLabel
    )
}

private const val SECTION_KEY = "section"

private const val CATEGORY_KEY = "category"
