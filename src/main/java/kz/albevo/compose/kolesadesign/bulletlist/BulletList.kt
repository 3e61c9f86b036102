/*
 * Renders a vertical list of strings. Each item gets a bullet in a fixed-width column, with the
 * item text beside it, and items are stacked from the top. Optional spacers go between items.
 */
package kz.albevo.compose.kolesadesign.bulletlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
public fun BulletList(
    modifier: Modifier = Modifier,
    style: TextStyle,
    indent: Dp = 20.dp,
    lineSpacing: Dp = 0.dp,
    items: List<String>
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        items.forEachIndexed { index, item ->
            Row(verticalAlignment = Alignment.Top) {
                // The bullet is exactly indent wide and centered in it. With the default 20.dp,
                // every item's text starts 20.dp from the row's start.
                Text(
                    text = BULLET_SYMBOL,
                    modifier = Modifier.width(indent),
                    style = style.copy(textAlign = TextAlign.Center)
                )
                // weight(1f) gives the text all the width left after the bullet column. Long items
                // therefore wrap within that space, not under the bullet.
                Text(
                    text = item,
                    modifier = Modifier.weight(1f, fill = true),
                    style = style
                )
            }
            // No spacing after the last item
            if (lineSpacing > 0.dp && index != items.lastIndex) {
                // With three items and 8.dp spacing, two spacers are added, 16.dp in total. Zero
                // spacing adds none.
                Spacer(modifier = Modifier.height(lineSpacing))
            }
        }
    }
}

private const val BULLET_SYMBOL = "\u2022"
