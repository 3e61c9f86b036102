/*
 * Holds one value in two language variants, under the uz and ru codes.
 */
package uz.avtoelon.fastfilters.domain.model

data class FastFiltersTranslatableData(
    val uz: String,
    val ru: String
)
