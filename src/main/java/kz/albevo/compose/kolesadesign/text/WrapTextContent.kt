/*
 * Lays the text out at the full offered width first. If it wraps, the text is pinned to the width
 * of its widest line so the box hugs the text.
 */
package kz.albevo.compose.kolesadesign.text

import androidx.compose.foundation.layout.width
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import kotlin.math.ceil

/**
 * Text whose width shrinks to its longest line once it wraps, instead of taking all the width
 * that it is offered.
 */
@Composable
fun WrapTextContent(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    style: TextStyle = LocalTextStyle.current
) {
    // Null until the first wrapped layout. It resets when text changes, so a new text is measured
    // at full width again.
    var wrappedWidth by remember(text) { mutableStateOf<Int?>(null) }
    val density = LocalDensity.current
    // Converts the pixel width to dp; while it is null, no width is forced.
    val widthModifier = wrappedWidth?.let { with(density) { Modifier.width(it.toDp()) } } ?: Modifier
    Text(
        text = text,
        modifier = modifier.then(widthModifier),
        color = color,
        textAlign = textAlign,
        style = style,
        onTextLayout = { result ->
            if (wrappedWidth == null && result.lineCount > 1) {
                // Widest line in pixels, rounded up so the fixed width does not rewrap the last
                // glyph. For example, lines of 120.3 and 98.7 px give 121. The null check above
                // sets it only once per text.
                wrappedWidth = (0 until result.lineCount).maxOf { line ->
                    ceil(result.getLineRight(line) - result.getLineLeft(line)).toInt()
                }
            }
        }
    )
}
