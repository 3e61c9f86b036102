/*
 * Pairs a drawable resource id with a text value that defaults to empty when omitted.
 */
package uz.avtoelon.advert.details.presentation.model

import androidx.annotation.DrawableRes

private const val EMPTY_VALUE = ""

data class AdvertDetailsParameterIconData(
    @DrawableRes
    val iconRes: Int,
    val value: String = EMPTY_VALUE,
)
