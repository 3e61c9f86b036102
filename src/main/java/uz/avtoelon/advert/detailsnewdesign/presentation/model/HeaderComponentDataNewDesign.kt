/*
 * Plain header values, with the price held as text rather than a number.
 */
package uz.avtoelon.advert.detailsnewdesign.presentation.model

data class HeaderComponentDataNewDesign(
    val title: String,
    val isFavorite: Boolean,
    val price: String,
    val bargain: Boolean,
)
