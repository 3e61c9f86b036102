/*
 * Holds the button's label, its text colour and its background tint, each as a packed colour int.
 */
package uz.avtoelon.advertlist.widget.customizablebanner

import androidx.annotation.ColorInt

data class CustomizableBannerViewButtonConfig(
    val buttonText: String,
    @ColorInt val buttonTextColor: Int,
    @ColorInt val buttonBackgroundColor: Int
)
