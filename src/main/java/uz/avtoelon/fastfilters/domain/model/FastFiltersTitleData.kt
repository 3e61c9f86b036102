/*
 * Title styling: bilingual text, a hex colour string, and an integer size.
 */
package uz.avtoelon.fastfilters.domain.model

data class FastFiltersTitleData(
    val text: FastFiltersTranslatableData,
    val colorHex: String,
    val size: Int
)
