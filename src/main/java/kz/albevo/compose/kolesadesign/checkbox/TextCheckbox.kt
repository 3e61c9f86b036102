/*
 * Lays out a checkbox followed by a text label in one horizontal row, centered vertically, and
 * offers a preview of the checked state. The checkbox state and the change callback pass straight
 * through to Checkbox. This composable keeps no state of its own, so the caller owns the checkbox
 * state.
 */
package kz.albevo.compose.kolesadesign.checkbox

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kz.albevo.compose.kolesadesign.checkbox.model.CheckboxState
import kz.albevo.compose.kolesadesign.checkbox.model.TextCheckboxContent

@Composable
fun TextCheckbox(
    modifier: Modifier = Modifier,
    onValueChange: (Boolean) -> Unit,
    content: TextCheckboxContent,
    checkboxState: CheckboxState,
    checkboxTestTag: String? = null
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Checkbox(
            modifier = Modifier.testTag(checkboxTestTag.orEmpty()),
            state = checkboxState,
            onValueChange = onValueChange
        )
        Text(
            modifier = Modifier.padding(start = 8.dp),
            text = content.text,
            style = content.textStyle
        )
    }
}

@Preview
@Composable
private fun CheckboxPreview() = TextCheckbox(
    modifier = Modifier.padding(24.dp),
    onValueChange = {},
    content = TextCheckboxContent.MediumText("Text"),
    checkboxState = CheckboxState.Checked()
)
