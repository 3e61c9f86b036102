/*
 * Holds the title text, its packed colour, and its size in sp.
 */
package uz.avtoelon.advertlist.widget.customizablebanner

import androidx.annotation.ColorInt

data class CustomizableBannerViewTextConfig(
    val text: String,
    @ColorInt val textColor: Int,
    val textSize: Int
)
