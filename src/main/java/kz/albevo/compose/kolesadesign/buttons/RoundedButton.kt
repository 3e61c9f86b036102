/*
 * Renders a Material button whose content is a centered column with a title and, when given, a
 * subtitle beneath it. The public composable passes its styling parameters straight to Button. It
 * hands the text to two private helpers that each draw one Text in the given style.
 */
package kz.albevo.compose.kolesadesign.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioPrimaryBlue
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioTextPrimary

/**
 * The border default reads enabled, which is declared earlier in the list. A disabled button gets
 * a faint 1 dp black outline; an enabled one gets none.
 */
@Deprecated("Use kz.albevo.compose.kolesadesign.buttons.PrimaryBlueButton")
@Composable
fun RoundedButton(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
    enabled: Boolean = true,
    elevation: ButtonElevation? = null,
    border: BorderStroke? = if (enabled)
        null else BorderStroke(1.dp, Color.Black.copy(alpha = 0.1f)),
    shape: Shape = RoundedCornerShape(8.dp),
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = Color.torvilioPrimaryBlue,
        contentColor = Color.White,
        disabledBackgroundColor = Color.torvilioTextPrimary.copy(alpha = 0.05f),
        disabledContentColor = Color.torvilioTextPrimary.copy(alpha = 0.6f)
    ),
    titleStyle: TextStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = 0.sp,
    ),
    subtitleStyle: TextStyle = TextStyle(
        fontSize = 13.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = 0.sp,
    ),
    contentPadding: PaddingValues = PaddingValues.Absolute(),
    onClick: () -> Unit = {}
) {
    // Button's own content padding stays at the Material default, so contentPadding adds to it
    // rather than replacing it. With the zero default, only Material's padding applies.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        elevation = elevation,
        shape = shape,
        border = border,
        colors = colors
    ) {
        // Button lays its content out in a row. This column fills that row's width, so the
        // centered alignment places both lines in the middle of the button.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(contentPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Title(title = title, style = titleStyle)
            // A null subtitle emits nothing, leaving only the title. An empty string still emits
            // an empty Text.
            if (subtitle != null)
                Subtitle(subtitle = subtitle, style = subtitleStyle)
        }
    }
}

@Composable
private fun Title(title: String, style: TextStyle) {
    Text(
        text = title,
        style = style,
    )
}

@Composable
private fun Subtitle(subtitle: String, style: TextStyle) {
    Text(
        text = subtitle,
        style = style,
    )
}

/**
 * Sets both title and subtitle so the two-line layout can be checked in the IDE preview.
 */
@Preview
@Composable
fun PreviewRoundedButton() {
    RoundedButton(
        title = "Показать 8 объявлений",
        subtitle = "Some Text"
    )
}
