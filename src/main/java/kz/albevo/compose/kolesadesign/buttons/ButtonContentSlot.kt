/*
 * Wraps the content, state and current state colors in a RowScope composable lambda that calls
 * Content, so the lambda can be passed on as a row slot.
 */
package kz.albevo.compose.kolesadesign.buttons

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import kz.albevo.compose.kolesadesign.buttons.model.ButtonContent
import kz.albevo.compose.kolesadesign.buttons.model.ButtonState
import kz.albevo.compose.kolesadesign.buttons.model.ButtonStateColors

@Composable
private fun ButtonContentSlot(
    content: ButtonContent,
    state: ButtonState,
    currentStateColors: ButtonStateColors,
): @Composable (RowScope.() -> Unit) =
    {
      Content(content, state, currentStateColors)
    }
