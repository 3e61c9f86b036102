/*
 * Pairs a drawable icon resource with a text value that callers may omit.
 */
package uz.torvilio.advert.details.presentation.model

import androidx.annotation.DrawableRes

private const val EMPTY_VALUE = ""

public data class AdvertDetailsParameterIconData(
    @DrawableRes val iconRes: Int,
    val value: String = EMPTY_VALUE
)
