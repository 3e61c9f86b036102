/*
 * Draws one editable header row: a labelled key field above a labelled value field, both ending at
 * 70% of the width, and a delete button on the right. The row keeps no state of its own. Each
 * edit, clear-icon tap or delete tap is passed up with the row's index, and the caller passes back
 * new HeaderUiData to redraw it. The layout lives in one shared ConstraintSet whose string ids
 * must match the layoutId on each child.
 */
package kz.albevo.devoptions.headers.presentation.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import kz.albevo.compose.kolesadesign.buttons.SecondaryBlueButton
import kz.albevo.compose.kolesadesign.buttons.model.ButtonContent
import kz.albevo.compose.kolesadesign.buttons.model.ButtonState
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioMaterialColors
import kz.albevo.compose.kolesadesign.text.TorvilioOutlinedTextField
import kz.albevo.compose.kolesadesign.theme.TorvilioMaterialTheme
import kz.albevo.devoptions.headers.presentation.model.HeaderUiData
import kz.albevo.devoptions.headers.presentation.model.HeaderUiKey
import kz.albevo.devoptions.headers.presentation.model.HeaderUiValue
import kz.albevo.kolesadesign.R

/**
 * These label texts are fixed in code rather than read from string resources, and each sits just
 * left of its field.
 */
private const val KEY_TITLE_NAME = "Ключ"
private const val VALUE_TITLE_NAME = "Значение"

@Composable
fun HeaderItem(
    index: Int,
    headerUiData: HeaderUiData,
    onHeaderKeyChanged: (Int, String) -> Unit,
    onHeaderValueChanged: (Int, String) -> Unit,
    onHeaderDeleted: (Int) -> Unit
) {
    ConstraintLayout(
        constraintSet = HEADER_ITEM_CONSTRAINT_SET,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                top = 12.dp,
                end = 16.dp,
                bottom = 16.dp
            )
            .background(color = Color.White)
    ) {
        Text(
            text = KEY_TITLE_NAME,
            modifier = Modifier.layoutId("keyText")
        )
        // Each remember is keyed on the callback and the index, so the lambda stays the same
        // object across recompositions until one of them changes. Because of the index key, a row
        // that moves in the list reports its new index. The trailing icon clears the field by
        // sending an empty string through the same change callback that typing uses.
        HeaderSettingsTextField(
            Modifier.layoutId("keyTextField"),
            value = headerUiData.key.value,
            onValueChange = remember(onHeaderKeyChanged, index) {
                { value -> onHeaderKeyChanged(index, value) }
            },
            errorMessage = headerUiData.key.errorMessage,
            onTrailingIconClick = remember(onHeaderKeyChanged, index) {
                { onHeaderKeyChanged(index, "") }
            }
        )
        // The top padding is counted in this label's measured height, and the label is centred on
        // the value field, so the text sits 8dp below the field's centre line.
        Text(
            text = VALUE_TITLE_NAME,
            modifier = Modifier
                .layoutId("valueText")
                .padding(top = 16.dp)
        )
        HeaderSettingsTextField(
            Modifier.layoutId("valueTextField"),
            value = headerUiData.value.value,
            onValueChange = remember(onHeaderValueChanged, index) {
                { value -> onHeaderValueChanged(index, value) }
            },
            errorMessage = headerUiData.value.errorMessage,
            onTrailingIconClick = remember(onHeaderValueChanged, index) {
                { onHeaderValueChanged(index, "") }
            }
        )
        // Delete reports only the index, so the caller decides which entry to remove.
        SecondaryBlueButton(
            modifier = Modifier
                .size(36.dp)
                .layoutId("button"),
            content = ButtonContent.SmallIcon(R.drawable.ic_trash),
            state = ButtonState.Normal,
            onClick = remember(onHeaderDeleted, index) {
                { onHeaderDeleted(index) }
            }
        )
    }
}

/**
 * An empty errorMessage means no error, and a non-empty one turns on both the error text and
 * isError. The field is at least 44dp high and single-line. The reset icon has a null
 * contentDescription.
 */
@Composable
fun HeaderSettingsTextField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    errorMessage: String,
    onTrailingIconClick: () -> Unit
) {
    TorvilioOutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.defaultMinSize(minHeight = 44.dp),
        errorContent = {
            if (errorMessage.isNotEmpty()) {
                Text(
                    text = errorMessage,
                    color = torvilioMaterialColors.error
                )
            }
        },
        trailingIcon = {
            Image(
                painter = painterResource(id = R.drawable.ic_reset_grey),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clickable(
                        onClick = remember(onTrailingIconClick) {
                            { onTrailingIconClick() }
                        }
                    )
            )
        },
        isError = errorMessage.isNotEmpty(),
        singleLine = true,
        colors = TextFieldDefaults.outlinedTextFieldColors(
            focusedBorderColor = torvilioMaterialColors.primary,
            cursorColor = torvilioMaterialColors.primary
        )
    )
}

/**
 * This set is built once at file level and shared by every row, so it holds no data from any one
 * row.
 */
private val HEADER_ITEM_CONSTRAINT_SET = ConstraintSet {
    val keyText = createRefFor("keyText")
    val keyTextField = createRefFor("keyTextField")
    val valueText = createRefFor("valueText")
    val valueTextField = createRefFor("valueTextField")
    val button = createRefFor("button")
    // The guideline sits at 70% of the layout's width. For example, a 360dp screen minus 32dp of
    // side padding gives 328dp, so the guideline falls near 229.6dp.
    val guideLine = createGuidelineFromStart(fraction = 0.7F)

    // With only an end link, the label sits right against the field's left edge and is centred
    // vertically on it.
    constrain(keyText) {
        top.linkTo(keyTextField.top)
        bottom.linkTo(keyTextField.bottom)
        end.linkTo(keyTextField.start)
    }
    // The field has no start link, so it keeps its own measured width and extends leftward from
    // the guideline.
    constrain(keyTextField) {
        top.linkTo(parent.top)
        end.linkTo(guideLine)
    }
    constrain(valueText) {
        top.linkTo(valueTextField.top)
        bottom.linkTo(valueTextField.bottom)
        end.linkTo(valueTextField.start)
    }
    // The value field hangs from the key field's bottom, so a taller key field (for example, one
    // showing error text) pushes it down.
    constrain(valueTextField) {
        top.linkTo(keyTextField.bottom)
        end.linkTo(guideLine)
    }
    // The button is centred over the whole row's height and placed between the guideline and the
    // right edge. A horizontalBias of 1 pushes it flush to the right.
    constrain(button) {
        linkTo(
            top = parent.top,
            bottom = parent.bottom,
            start = guideLine,
            end = parent.end
        )
        horizontalBias = 1f
    }
}

/**
 * The key carries an error message, so the preview shows the error look on the key field only.
 */
@Preview(showBackground = true)
@Composable
private fun HeaderItemPreview() {
    TorvilioMaterialTheme {
        HeaderItem(
            index = 0,
            headerUiData = HeaderUiData(
                key = HeaderUiKey(value = "keyValue", errorMessage = "Ошибка"),
                value = HeaderUiValue(value = "Value"),
            ),
            onHeaderKeyChanged = { _, _ -> },
            onHeaderValueChanged = { _, _ -> },
            onHeaderDeleted = {}
        )
    }
}
