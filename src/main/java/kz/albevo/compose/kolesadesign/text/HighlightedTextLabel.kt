/*
 * Renders a sentence with one substring shown as a Label chip, splitting the text around the first
 * occurrence of the label's text. The split is recomputed on each composition into two remembered
 * states, and the FlowRow reads them to decide which plain Text pieces to show around the chip.
 * The preview shows the case where the highlight ends the sentence.
 */
package kz.albevo.compose.kolesadesign.text

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kz.albevo.compose.kolesadesign.label.Label
import kz.albevo.compose.kolesadesign.label.LabelColor
import kz.albevo.compose.kolesadesign.label.LabelContent
import kz.albevo.compose.kolesadesign.theme.TorvilioMaterialTheme

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun HighlightedTextLabel(
    modifier: Modifier = Modifier,
    text: String,
    textStyle: TextStyle? = null,
    textLineHeight: TextUnit = 32.sp,
    highlightTextContent: LabelContent,
    highlightTextPadding: Dp = 4.dp
) {
    var textBefore = remember {
        mutableStateOf("")
    }
    var textAfter = remember {
        mutableStateOf("")
    }
    // indexOf finds only the first occurrence: -1 means the label text is absent, and an empty
    // label text matches at 0.
    val indexStart = text.indexOf(highlightTextContent.text)
    // indexEnd is the last character of the highlight; for example, text "ab cd" with highlight
    // "cd" gives indexStart 3 and indexEnd 4, so textBefore becomes "ab".
    val indexEnd = indexStart + highlightTextContent.text.length - 1
    // At index 0 there is nothing before the highlight, so textBefore is cleared.
    if (indexStart > 0) {
        // The character right before the highlighted part is left out
        textBefore.value = text.substring(0, indexStart - 1)
    } else {
        // When the highlight is absent, the whole text goes before the label, so the Label still
        // renders after it.
        textBefore.value = if (indexStart < 0) text else ""
    }
    if (indexStart < 0) {
        textAfter.value = ""
    } else if (indexEnd <= text.lastIndex) {
        // In the example above, substring(5, 5) is empty, so nothing follows; unlike textBefore,
        // the character right after the highlight is kept.
        textAfter.value = text.substring(indexEnd + 1, text.lastIndex + 1)
    }
    // Pieces wrap onto new lines when the row is too narrow, and each line is centred
    // horizontally.
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalArrangement = Arrangement.Top
    ) {
        // Empty parts are skipped so no blank Text takes up space; without a textStyle, the
        // label's own style is used.
        if (textBefore.value.isNotEmpty()) {
            Text(
                textAlign = TextAlign.Center,
                text = textBefore.value,
                lineHeight = textLineHeight,
                style = textStyle ?: highlightTextContent.textStyle,
                modifier = Modifier.align(Alignment.CenterVertically)
            )
        }
        // The label renders whether or not its text was found in text.
        Label(Modifier.padding(highlightTextPadding), highlightTextContent)
        if (textAfter.value.isNotEmpty()) {
            Text(
                textAlign = TextAlign.Center,
                text = textAfter.value,
                lineHeight = textLineHeight,
                style = textStyle ?: highlightTextContent.textStyle,
                modifier = Modifier.align(Alignment.CenterVertically)
            )
        }

    }

}

@Preview(showBackground = true)
@Composable
fun TextWithHighlightedLabelPreview() {
    TorvilioMaterialTheme {
        // The highlight ends the text, so textAfter is empty and the space before the highlight is
        // dropped.
        HighlightedTextLabel(
            text = "Бесплатные уведомления об изменении " +
                    "цены на автомобили",
            highlightTextContent =
            LabelContent.Custom(
                labelColor = LabelColor(backgroundColor = Color.Red, tintColor = Color.White),
                text = "автомобили",
                textStyle = TextStyle(
                    color = Color.White,
                    fontSize = 16.sp,
                    lineHeight = 24.sp
                ),
                cornerSize = 4.dp,
                horizontalPadding = 4.dp,
                verticalPadding = 0.dp
            ))
    }
}
