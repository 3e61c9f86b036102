/*
 * Draws a row of equal-width segments where the one at selectedItem is highlighted, and tapping
 * another reports its index through onItemClick. The caller owns selectedItem and must pass the
 * new value back for the highlight to move. An index outside the list leaves every segment
 * unselected and tappable.
 */
package kz.albevo.compose.kolesadesign.segment

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioTextPrimary
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioWhiteDarkest
import kz.albevo.compose.kolesadesign.theme.TorvilioTextStyle

/**
 * Equal-width segments in a grey track; the selected one is white and does not react to taps.
 */
@Composable
fun SegmentedControl(
    items: List<String>,
    selectedItem: Int,
    modifier: Modifier = Modifier,
    onItemClick: (Int) -> Unit
) {
    // The track is 36dp tall with a 2dp inset, so the 32dp segments fit exactly inside it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(36.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color.torvilioWhiteDarkest)
            .padding(2.dp)
    ) {
        items.forEachIndexed { index, item ->
            val isSelected = index == selectedItem
            // Keyed on isSelected, so a segment gets a new source each time it becomes or stops
            // being selected.
            val interactionSource = remember(isSelected) {
                if (isSelected) DisabledInteractionSource() else MutableInteractionSource()
            }
            // weight(1f) from RowScope gives each segment an equal share of the width. indication
            // null removes the ripple. enabled is false for the selected segment, so tapping it
            // again never calls onItemClick.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(32.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(if (isSelected) Color.White else Color.Transparent)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        enabled = !isSelected
                    ) { onItemClick(index) },
                contentAlignment = Alignment.Center
            ) {
                // The selected label is semibold and the others are regular; long labels are cut
                // to one line with an ellipsis.
                Text(
                    text = item,
                    color = Color.torvilioTextPrimary,
                    style = if (isSelected) TorvilioTextStyle.body2Semibold else TorvilioTextStyle.body2Regular,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}
