/*
 * Shows a design-time preview of the tooltip inside a ConstraintLayout: a text label, a button
 * below it, and a tooltip placed over the same area. Each button click flips a remembered boolean
 * that is passed into TooltipData as its visibility, so the tooltip shows and hides on alternate
 * clicks.
 */
package kz.albevo.compose.kolesadesign.tooltip.preview

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import kz.albevo.compose.kolesadesign.buttons.PrimaryBlueButton
import kz.albevo.compose.kolesadesign.buttons.model.ButtonContent
import kz.albevo.compose.kolesadesign.theme.TorvilioTextStyle
import kz.albevo.compose.kolesadesign.tooltip.model.TooltipArrowType
import kz.albevo.compose.kolesadesign.tooltip.model.TooltipColor
import kz.albevo.compose.kolesadesign.tooltip.model.TooltipData
import kz.albevo.compose.kolesadesign.tooltip.presentation.Tooltip

@Preview(showBackground = true)
@Composable
private fun TooltipPreview() {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(32.dp)
    ) {
        // Three references are destructured here, and each of them is bound by exactly one
        // constrainAs call below.
        val (text, button, tooltip) = createRefs()
        // The state is remembered, so it survives recomposition, and it starts false, which keeps
        // the tooltip hidden on first render.
        var isShowTooltip by remember { mutableStateOf(false) }

        Text(
            text = "Some text for the tooltip",
            modifier = Modifier.constrainAs(text) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // fillToConstraints stretches the width between the start and end anchors, which
                // is the full parent width minus the 32dp padding.
                width = Dimension.fillToConstraints
            },
            style = TorvilioTextStyle.body1Semibold
        )

        PrimaryBlueButton(
            modifier = Modifier.constrainAs(button) {
                // With its top on the text's bottom and its bottom on the parent's bottom, the
                // button sits directly under the label.
                top.linkTo(text.bottom)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            },
            content = ButtonContent.MediumText("Example tooltip, click me!"),
            onClick = { isShowTooltip = !isShowTooltip }
        )

        Tooltip(
            modifier = Modifier.constrainAs(tooltip) {
                // The top and bottom are both linked, so the tooltip is centred vertically between
                // 16dp below the text's top and 4dp above the parent's bottom, overlapping the
                // label and button.
                top.linkTo(text.top, 16.dp)
                start.linkTo(parent.start)
                bottom.linkTo(parent.bottom, 4.dp)
                end.linkTo(parent.end)
            },
            tooltipData = TooltipData(
                arrowType = TooltipArrowType.TopLeftArrow,
                isVisible = isShowTooltip,
                color = TooltipColor.Black,
                description = "Tooltip description"
            )
        )
    }
}
