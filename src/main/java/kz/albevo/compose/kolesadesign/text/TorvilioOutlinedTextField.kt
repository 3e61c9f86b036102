/*
 * Builds an outlined text field from BasicTextField and Material's outlined decoration box, so
 * colours and border follow the outlined style while height and paddingValues may go below
 * Material's sizes. The text field, the decoration box and the border all share one interaction
 * source, so focus seen by the field reaches the decoration and the border colour. When isError is
 * true, errorContent is drawn in the Column under the field.
 */
package kz.albevo.compose.kolesadesign.text

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp

/**
 * Outlined text field whose height and inner padding can be smaller than Material's 56dp field;
 * errorContent is shown under the field.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TorvilioOutlinedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    textStyle: TextStyle = LocalTextStyle.current,
    trailingIcon: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    errorContent: @Composable () -> Unit = {},
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    shape: Shape = MaterialTheme.shapes.small,
    colors: TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(),
    height: Dp = TextFieldDefaults.MinHeight,
    paddingValues: PaddingValues = TextFieldDefaults.outlinedTextFieldPadding()
) {
    // Shared so that the focus and press seen by BasicTextField reach the decoration box and
    // BorderBox, whose colours depend on them.
    val interactionSource = remember { MutableInteractionSource() }
    // BasicTextField takes its text colour only from the style, so the colour from colors is
    // merged into textStyle; otherwise it would be ignored.
    val textColor = colors.textColor(enabled).value
    // The modifier goes on the Column, so it sizes the field and the error content together.
    Column(modifier = modifier) {
        // defaultMinSize keeps the field at least height tall but lets multi-line text grow it.
        // For example, height 40dp gives a compact single-line field that still expands when the
        // text wraps.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = height),
            enabled = enabled,
            textStyle = textStyle.merge(TextStyle(color = textColor)),
            cursorBrush = SolidColor(colors.cursorColor(isError).value),
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            interactionSource = interactionSource,
            singleLine = singleLine,
            decorationBox = { innerTextField ->
                TextFieldDefaults.OutlinedTextFieldDecorationBox(
                    value = value,
                    innerTextField = innerTextField,
                    enabled = enabled,
                    singleLine = singleLine,
                    visualTransformation = VisualTransformation.None,
                    interactionSource = interactionSource,
                    isError = isError,
                    trailingIcon = trailingIcon,
                    colors = colors,
                    contentPadding = paddingValues,
                    border = {
                        TextFieldDefaults.BorderBox(enabled, isError, interactionSource, colors, shape)
                    }
                )
            }
        )
        // Drawn only when isError is true, so toggling isError changes the Column's height and
        // moves the content below it.
        if (isError) errorContent()
    }
}
