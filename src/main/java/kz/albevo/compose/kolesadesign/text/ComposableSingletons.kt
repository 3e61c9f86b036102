/*
 * Holds one composable lambda that draws a HighlightedTextLabel with fixed text. The highlighted
 * part "на проверке" also appears inside the full sentence. It is shown as a yellow
 * LabelContent.Custom label and uses the same 20sp medium primary-colour style as the surrounding
 * text.
 */
package kz.albevo.compose.kolesadesign.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioTextPrimary
import kz.albevo.compose.kolesadesign.label.LabelColor
import kz.albevo.compose.kolesadesign.label.LabelContent

/**
 * The lambda is built once as a field, so every caller shares one instance. The 8.dp, 8.dp and
 * 2.dp values are passed by position after textStyle, so their meaning depends on the parameter
 * order of LabelContent.Custom.
 */
internal object `ComposableSingletons$HighlightedTextLabelKt` {

    //region composable functions
    internal val lambda_1: @Composable () -> Unit = {
        HighlightedTextLabel(
            text = "Объявление на проверке у админа до 10 минут",
            textStyle = TextStyle(
                color = Color.torvilioTextPrimary,
                fontSize = 20.sp,
                fontWeight = FontWeight.Medium,
            ),
            highlightTextContent = LabelContent.Custom(
                text = "на проверке",
                labelColor = LabelColor.yellow,
                textStyle = TextStyle(
                    color = Color.torvilioTextPrimary,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium,
                ),
                8.dp,
                8.dp,
                2.dp,
            ),
        )
    }
    //endregion
}
