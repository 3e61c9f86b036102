/*
 * Toggle forwards its checked state, enabled flag and modifier to TorvilioSwitch, and passes the
 * caller's callback through a wrapping lambda. The wrapper is remembered with onCheckedChange as
 * its key, so a new wrapper is built only when the caller passes a different callback instance. A
 * private preview shows an unchecked toggle in light and night modes.
 */
package kz.albevo.compose.kolesadesign.toggle

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

/**
 * Just like Switch, but allows you to disable it.
 */
@Composable
fun Toggle(
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
) {
    // Wrapper is kept across recompositions until the callback instance changes
    val onCheckedChangeCallback = remember(onCheckedChange) {
        { checked: Boolean -> onCheckedChange(checked) }
    }
    // Toggle keeps no checked state of its own, so the caller owns isChecked and passes it in as
    // given.
    TorvilioSwitch(
        checked = isChecked,
        onCheckedChange = onCheckedChangeCallback,
        modifier = modifier,
        enabled = isEnabled,
    )
}

@Preview(name = "light mode", device = Devices.PIXEL_3A, showBackground = true)
@Preview(name = "night mode", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun TogglePreview() {
    // The callback is a no-op, so the preview stays unchecked.
    Toggle(
        isChecked = false,
        onCheckedChange = {},
    )
}
