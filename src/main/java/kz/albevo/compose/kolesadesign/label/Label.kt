/*
 * Draws a small rounded tag from a LabelContent value. Label builds one clipped, colored and
 * padded Box from the fields every subtype shares, then picks the inner layout by the value's
 * runtime subtype. Small, Big and Custom each hand the value to LabelText with their own height or
 * bottom inset, while Icon puts a tinted drawable before the text in a Row. LabelText is the
 * single place where text, style, centering and the one-line ellipsis rule are applied, and the
 * previews only render sample values inside TorvilioMaterialTheme.
 */
package kz.albevo.compose.kolesadesign.label

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kz.albevo.compose.kolesadesign.theme.TorvilioMaterialTheme
import kz.albevo.kolesadesign.R

@Composable
fun Label(
    modifier: Modifier = Modifier,
    labelContent: LabelContent,
) {
    // Modifier order matters here: clip comes before background so the color fills only the
    // rounded shape, and padding comes after background so the padded area is colored too.
    // Swapping them would paint square corners or leave an uncolored margin.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(labelContent.cornerSize))
            .background(labelContent.labelColor.backgroundColor)
            .padding(
                horizontal = labelContent.horizontalPadding,
                vertical = labelContent.verticalPadding,
            ),
    ) {
        // Any LabelContent that matches none of the four branches still gets the colored, padded
        // Box, but with nothing drawn inside it.
        when (labelContent) {
            is LabelContent.Small -> SmallLabel(labelContent)
            is LabelContent.Big -> BigLabel(labelContent)
            is LabelContent.Icon -> IconLabel(labelContent)
            is LabelContent.Custom -> CustomLabel(labelContent)
            else -> Unit
        }
    }
}

/**
 * The height is fixed at 16.dp, and the 1.dp bottom padding leaves 15.dp for the text, lifting it
 * slightly. A larger text style does not make this label taller.
 */
@Composable
private fun SmallLabel(small: LabelContent.Small) {
    LabelText(
        modifier = Modifier
            .height(16.dp)
            .padding(bottom = 1.dp),
        content = small,
    )
}

/**
 * Same text path as SmallLabel, but with a fixed 20.dp height and no bottom inset.
 */
@Composable
private fun BigLabel(big: LabelContent.Big) {
    LabelText(
        modifier = Modifier.height(20.dp),
        content = big,
    )
}

@Composable
private fun IconLabel(icon: LabelContent.Icon) {
    // The 20.dp row height is what both the icon and the text stretch to fill.
    Row(
        modifier = Modifier.height(20.dp).wrapContentWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // FillHeight scales the drawable to the row height and keeps its aspect ratio. The tint
        // repaints it in the label color's tint. A null description leaves the text to carry the
        // meaning for accessibility.
        Image(
            painter = painterResource(id = icon.iconRes),
            contentDescription = null,
            contentScale = ContentScale.FillHeight,
            colorFilter = ColorFilter.tint(icon.labelColor.tintColor),
        )
        // fillMaxHeight makes the text take the full 20.dp row height. There is no spacer, so the
        // text sits directly against the icon.
        LabelText(
            modifier = Modifier.fillMaxHeight(),
            content = icon,
        )
    }
}

/**
 * There is no fixed height, so the label's size comes from the caller's textStyle plus the
 * paddings that Label applied from the same value.
 */
@Composable
private fun CustomLabel(custom: LabelContent.Custom) {
    LabelText(
        modifier = Modifier.padding(bottom = 1.dp),
        content = custom,
    )
}

@Composable
private fun LabelText(
    modifier: Modifier = Modifier,
    content: LabelContent,
) {
    // With maxLines = 1 and Ellipsis, a text wider than the space it gets ends in an ellipsis
    // instead of wrapping. Center alignment only shows when the caller's modifier gives more width
    // than the text needs.
    Text(
        modifier = modifier,
        text = content.text,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = content.textStyle,
    )
}

/**
 * Each single preview renders one subtype with one color, without the device frame.
 */
@Preview(name = "LabelSmall/Yellow", showSystemUi = false)
@Composable
private fun PreviewLabelSmallYellow() = TorvilioMaterialTheme {
    Label(labelContent = LabelContent.Small("Label", LabelColor.yellow))
}

@Preview(name = "LabelSmall/Green", showSystemUi = false)
@Composable
private fun PreviewLabelSmallGreen() = TorvilioMaterialTheme {
    Label(labelContent = LabelContent.Small("Label", LabelColor.green))
}

@Preview(name = "LabelBig/Red", showSystemUi = false)
@Composable
private fun PreviewLabelBigRed() = TorvilioMaterialTheme {
    Label(
        modifier = Modifier,
        labelContent = LabelContent.Big("Label", LabelColor.red),
    )
}

@Preview(name = "LabelIcon/YellowLight", showSystemUi = false)
@Composable
private fun PreviewLabelIconYellowLight() = TorvilioMaterialTheme {
    Label(
        labelContent = LabelContent.Icon(
            text = "Label",
            iconRes = R.drawable.ic_alert_outlined,
            labelColor = LabelColor.yellowLight,
        ),
    )
}

/**
 * Sets every Custom field explicitly: 8.dp corners, 4.dp horizontal and 2.dp vertical padding, and
 * 11.sp white text.
 */
@Preview(name = "LabelCustom", showSystemUi = false)
@Composable
private fun PreviewLabelCustom() = TorvilioMaterialTheme {
    Label(
        modifier = Modifier,
        labelContent = LabelContent.Custom(
            text = "Label",
            labelColor = LabelColor.black,
            textStyle = TextStyle(fontSize = 11.sp, color = Color.White),
            cornerSize = 8.dp,
            horizontalPadding = 4.dp,
            verticalPadding = 2.dp,
        ),
    )
}

@Preview(name = "LabelIcon/Black", showSystemUi = false)
@Composable
private fun PreviewLabelIconBlack() = TorvilioMaterialTheme {
    Label(
        labelContent = LabelContent.Icon(
            text = "Label",
            iconRes = R.drawable.ic_alert_outlined,
            labelColor = LabelColor.black,
        ),
    )
}

@Preview(name = "Labels", showBackground = true)
@Composable
private fun PreviewLabels() {
    // Each inner list is one color row holding the Small, Big and Icon variants, in that order.
    val labels = listOf(
        listOf(
            LabelContent.Small(text = "Label", labelColor = LabelColor.yellow),
            LabelContent.Big(text = "Label", labelColor = LabelColor.yellow),
            LabelContent.Icon(text = "Label", iconRes = R.drawable.ic_alert_outlined, labelColor = LabelColor.yellow),
        ),
        listOf(
            LabelContent.Small(text = "Label", labelColor = LabelColor.yellowLight),
            LabelContent.Big(text = "Label", labelColor = LabelColor.yellowLight),
            LabelContent.Icon(text = "Label", iconRes = R.drawable.ic_alert_outlined, labelColor = LabelColor.yellowLight),
        ),
        listOf(
            LabelContent.Small(text = "Label", labelColor = LabelColor.black),
            LabelContent.Big(text = "Label", labelColor = LabelColor.black),
            LabelContent.Icon(text = "Label", iconRes = R.drawable.ic_alert_outlined, labelColor = LabelColor.black),
        ),
        listOf(
            LabelContent.Small(text = "Label", labelColor = LabelColor.green),
            LabelContent.Big(text = "Label", labelColor = LabelColor.green),
            LabelContent.Icon(text = "Label", iconRes = R.drawable.ic_alert_outlined, labelColor = LabelColor.green),
        ),
        listOf(
            LabelContent.Small(text = "Label", labelColor = LabelColor.red),
            LabelContent.Big(text = "Label", labelColor = LabelColor.red),
            LabelContent.Icon(text = "Label", iconRes = R.drawable.ic_alert_outlined, labelColor = LabelColor.red),
        ),
    )

    TorvilioMaterialTheme {
        // The start padding comes before the background, so the 16.dp inset on the left is not
        // painted white.
        Column(
            modifier = Modifier.fillMaxWidth()
                .padding(start = 16.dp)
                .background(Color.White),
        ) {
            Column {
                labels.forEach {
                    // Bottom alignment lines up the 16.dp small labels and the 20.dp big and icon
                    // labels along their lower edges.
                    Row(
                        verticalAlignment = Alignment.Bottom,
                    ) {
                        // The caption shows the simple class name of the first entry's labelColor.
                        // first() would throw on an empty row list.
                        Text(
                            modifier = Modifier
                                .width(60.dp),
                            text = it.first().labelColor::class.java.simpleName,
                            style = TextStyle(fontSize = 10.sp),
                        )
                        // A LazyRow lets a color row scroll sideways when its labels are wider
                        // than the preview.
                        LazyRow(
                            verticalAlignment = Alignment.Bottom,
                            content = {
                                items(it) { labelContent ->
                                    Label(labelContent = labelContent)
                                }
                            },
                        )
                    }
                    // Adds a 4.dp gap after every color row, including the last one.
                    Spacer(modifier = Modifier.height(4.dp))
                }
            }
        }
    }
}
