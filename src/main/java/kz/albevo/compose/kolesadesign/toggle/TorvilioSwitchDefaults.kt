/*
 * colors builds a TorvilioSwitchColors from sixteen parameters: thumb, track, border and icon
 * colours for each of the four state pairings. Each parameter has a default of white or one of the
 * Color extension constants. Callers name only the colours they want to change. In the disabled
 * unchecked defaults, the thumb, border and icon are all torvilioGreyLightest over a white track,
 * while every other state uses a white thumb.
 */
package kz.albevo.compose.kolesadesign.toggle

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioBlueDarker
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioGreyLighter
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioGreyLightest
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioPrimaryBlue
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioWhiteDarkest

/**
 * Default colour set for TorvilioSwitch, covering every pairing of checked or unchecked with enabled
 * or disabled.
 */
internal object TorvilioSwitchDefaults {
    /**
     * Each argument is copied unchanged into the TorvilioSwitchColors field with the same name, so
     * a default applies only when its argument is left out. For example, colors(checkedTrackColor
     * = Color.Red) returns a red checked track and keeps the other fifteen defaults, such as the
     * white checked thumb and the torvilioBlueDarker checked border.
     */
    @Composable
    fun colors(
        checkedThumbColor: Color = Color.White,
        checkedTrackColor: Color = Color.torvilioPrimaryBlue,
        checkedBorderColor: Color = Color.torvilioBlueDarker,
        checkedIconColor: Color = Color.White,
        uncheckedThumbColor: Color = Color.White,
        uncheckedTrackColor: Color = Color.torvilioWhiteDarkest,
        uncheckedBorderColor: Color = Color.torvilioGreyLightest,
        uncheckedIconColor: Color = Color.White,
        disabledCheckedThumbColor: Color = Color.White,
        disabledCheckedTrackColor: Color = Color.torvilioGreyLightest,
        disabledCheckedBorderColor: Color = Color.torvilioGreyLighter,
        disabledCheckedIconColor: Color = Color.White,
        disabledUncheckedThumbColor: Color = Color.torvilioGreyLightest,
        disabledUncheckedTrackColor: Color = Color.White,
        disabledUncheckedBorderColor: Color = Color.torvilioGreyLightest,
        disabledUncheckedIconColor: Color = Color.torvilioGreyLightest,
    ): TorvilioSwitchColors =
        TorvilioSwitchColors(
            checkedThumbColor = checkedThumbColor,
            checkedTrackColor = checkedTrackColor,
            checkedBorderColor = checkedBorderColor,
            checkedIconColor = checkedIconColor,
            uncheckedThumbColor = uncheckedThumbColor,
            uncheckedTrackColor = uncheckedTrackColor,
            uncheckedBorderColor = uncheckedBorderColor,
            uncheckedIconColor = uncheckedIconColor,
            disabledCheckedThumbColor = disabledCheckedThumbColor,
            disabledCheckedTrackColor = disabledCheckedTrackColor,
            disabledCheckedBorderColor = disabledCheckedBorderColor,
            disabledCheckedIconColor = disabledCheckedIconColor,
            disabledUncheckedThumbColor = disabledUncheckedThumbColor,
            disabledUncheckedTrackColor = disabledUncheckedTrackColor,
            disabledUncheckedBorderColor = disabledUncheckedBorderColor,
            disabledUncheckedIconColor = disabledUncheckedIconColor,
        )
}
