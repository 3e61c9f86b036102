/*
 * Models the three visual states of a checkbox, each carrying an enabled flag and deriving its
 * background color, border color and optional icon drawable from it. Disabled instances of every
 * state share the whiteDarkest background and greyLightest border.
 */
package kz.albevo.compose.kolesadesign.checkbox.model

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import kz.albevo.compose.kolesadesign.extensions.colors.greyLightest
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioBlueDarker
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioPrimaryBlue
import kz.albevo.compose.kolesadesign.extensions.colors.whiteDarkest
import kz.albevo.kolesadesign.R

sealed interface CheckboxState {

    val isEnabled: Boolean

    val backgroundColor: Color

    val borderColor: Color

    @get:DrawableRes
    val iconRes: Int?

    data class Unchecked(override val isEnabled: Boolean = true) : CheckboxState {
        // Only the background follows isEnabled here; the border stays greyLightest in both cases.
        override val backgroundColor = if (isEnabled) Color.White else Color.whiteDarkest
        override val borderColor = Color.greyLightest
        // A null icon means this state has no drawable resource.
        override val iconRes = null
    }

    data class Checked(override val isEnabled: Boolean = true) : CheckboxState {
        /**
         * Disabled Checked uses the same colors as disabled Unchecked, whiteDarkest and
         * greyLightest, so only the checkmark icon tells them apart.
         */
        override val backgroundColor = if (isEnabled) Color.torvilioPrimaryBlue else Color.whiteDarkest
        override val borderColor = if (isEnabled) Color.torvilioBlueDarker else Color.greyLightest
        override val iconRes = R.drawable.ic_checkmark_heavy_v2
    }

    data class Indeterminate(override val isEnabled: Boolean = true) : CheckboxState {
        override val backgroundColor = if (isEnabled) Color.torvilioPrimaryBlue else Color.whiteDarkest
        override val borderColor = if (isEnabled) Color.torvilioBlueDarker else Color.greyLightest
        /**
         * Shares every color rule with Checked; the minus icon is the only difference.
         */
        override val iconRes = R.drawable.ic_minus_v2
    }
}
