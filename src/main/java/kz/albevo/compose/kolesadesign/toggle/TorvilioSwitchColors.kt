/*
 * Holds sixteen colours, one for each of four parts (thumb, track, border and icon) in each of
 * four states, and returns a part's colour as Compose State for the given enabled and checked
 * flags. Every accessor passes its four colours to the same pick. rememberUpdatedState keeps one
 * State object per call site and updates its value when the flags change.
 */
package kz.albevo.compose.kolesadesign.toggle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Colours of a TorvilioSwitch for each pairing of enabled and checked.
 */
@Immutable
class TorvilioSwitchColors internal constructor(
    private val checkedThumbColor: Color,
    private val checkedTrackColor: Color,
    private val checkedBorderColor: Color,
    private val checkedIconColor: Color,
    private val uncheckedThumbColor: Color,
    private val uncheckedTrackColor: Color,
    private val uncheckedBorderColor: Color,
    private val uncheckedIconColor: Color,
    private val disabledCheckedThumbColor: Color,
    private val disabledCheckedTrackColor: Color,
    private val disabledCheckedBorderColor: Color,
    private val disabledCheckedIconColor: Color,
    private val disabledUncheckedThumbColor: Color,
    private val disabledUncheckedTrackColor: Color,
    private val disabledUncheckedBorderColor: Color,
    private val disabledUncheckedIconColor: Color,
) {
    /**
     * The four accessors differ only in which four colours they pass to pick.
     */
    @Composable
    internal fun thumbColor(enabled: Boolean, checked: Boolean): State<Color> = rememberUpdatedState(
        pick(enabled, checked, checkedThumbColor, uncheckedThumbColor, disabledCheckedThumbColor, disabledUncheckedThumbColor)
    )

    @Composable
    internal fun trackColor(enabled: Boolean, checked: Boolean): State<Color> = rememberUpdatedState(
        pick(enabled, checked, checkedTrackColor, uncheckedTrackColor, disabledCheckedTrackColor, disabledUncheckedTrackColor)
    )

    @Composable
    internal fun borderColor(enabled: Boolean, checked: Boolean): State<Color> = rememberUpdatedState(
        pick(enabled, checked, checkedBorderColor, uncheckedBorderColor, disabledCheckedBorderColor, disabledUncheckedBorderColor)
    )

    @Composable
    internal fun iconColor(enabled: Boolean, checked: Boolean): State<Color> = rememberUpdatedState(
        pick(enabled, checked, checkedIconColor, uncheckedIconColor, disabledCheckedIconColor, disabledUncheckedIconColor)
    )

    /**
     * Shared choice for all four parts. enabled is tested first, so checked only picks between the
     * two colours of the enabled pair or of the disabled pair.
     */
    private fun pick(
        enabled: Boolean,
        checked: Boolean,
        checkedColor: Color,
        uncheckedColor: Color,
        disabledCheckedColor: Color,
        disabledUncheckedColor: Color
    ): Color = when {
        enabled && checked -> checkedColor
        enabled -> uncheckedColor
        // Example: enabled false and checked true skip the first two branches and give
        // disabledCheckedColor.
        checked -> disabledCheckedColor
        else -> disabledUncheckedColor
    }
}
