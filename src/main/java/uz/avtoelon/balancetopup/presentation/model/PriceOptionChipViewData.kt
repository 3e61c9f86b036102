/*
 * Holds one chip's integer price together with the display label the mapper builds for it.
 */
package uz.avtoelon.balancetopup.presentation.model

data class PriceOptionChipViewData(
    val price: Int,
    val label: String
)
