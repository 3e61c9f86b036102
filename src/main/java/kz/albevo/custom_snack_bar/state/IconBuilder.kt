/*
 * Builds an IconState from a drawable resource id that defaults to -1.
 */
package kz.albevo.custom_snack_bar.state

import androidx.annotation.DrawableRes

@StateMarker
class IconBuilder {

    @DrawableRes
    var res: Int = -1

    fun build(): IconState = IconState(res)
}
