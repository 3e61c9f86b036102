/*
 * Shows a DialogState in a platform dialog window: an optional title, optional text, then a
 * right-aligned row with one text button per action. The window's own dismiss request, such as a
 * back press or an outside tap, calls onDismiss. The action buttons only call their onClick, so an
 * action that should close the dialog must clear it itself.
 */
package kz.albevo.compose.kolesadesign.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kz.albevo.compose.kolesadesign.dialog.model.DialogState
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioPrimaryBlue
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioTextPrimary
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioTextSecondary
import kz.albevo.compose.kolesadesign.theme.TorvilioTextStyle
import androidx.compose.ui.window.Dialog as WindowDialog

/**
 * Title, text and a row of text actions; each action runs its own onClick and does not dismiss.
 */
@Composable
fun Dialog(onDismiss: () -> Unit, state: DialogState) {
    // Imported under another name because this function is itself called Dialog.
    WindowDialog(onDismissRequest = onDismiss) {
        // White card with 8dp rounded corners holding all the content.
        Surface(shape = RoundedCornerShape(8.dp), color = Color.White) {
            // End padding is only 8dp so the text buttons sit near the edge. The title and text
            // add 16dp of their own end padding, which lines them up at 24dp.
            Column(modifier = Modifier.padding(top = 20.dp, start = 24.dp, end = 8.dp, bottom = 8.dp)) {
                // A null title draws nothing and leaves no gap.
                state.title?.let {
                    Text(
                        text = it,
                        modifier = Modifier.padding(end = 16.dp, bottom = 8.dp),
                        color = Color.torvilioTextPrimary,
                        style = TorvilioTextStyle.subtitleSemibold
                    )
                }
                // Same for the text, drawn in the secondary colour below the primary-coloured
                // title.
                state.text?.let {
                    Text(
                        text = it,
                        modifier = Modifier.padding(end = 16.dp, bottom = 8.dp),
                        color = Color.torvilioTextSecondary,
                        style = TorvilioTextStyle.body1Regular
                    )
                }
                // An empty action list still leaves an empty row here.
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    state.actions.forEach { action ->
                        TextButton(onClick = action.onClick) {
                            Text(text = action.text, color = Color.torvilioPrimaryBlue)
                        }
                    }
                }
            }
        }
    }
}
