/*
 * Holds ready-made composable lambdas that each draw one Label with the text "Label" and a fixed
 * content variant and color. The variants are small, big, icon and custom. They are stored as
 * properties of an object, not declared as functions, so each lambda is created once and the same
 * instance is used wherever it is referenced.
 */
package kz.albevo.compose.kolesadesign.label

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kz.albevo.compose.kolesadesign.extensions.colors.torvilioTextPrimary
import kz.albevo.kolesadesign.R

/**
 * Sample labels in each content variant and color.
 */
object ComposableSingletonsLabel {
    internal val yellowSmallLabel: @Composable () -> Unit = {
        Label(labelContent = LabelContent.Small("Label", LabelColor.yellow))
    }

    internal val greenSmallLabel: @Composable () -> Unit = {
        Label(labelContent = LabelContent.Small("Label", LabelColor.green))
    }

    internal val redBigLabel: @Composable () -> Unit = {
        Label(labelContent = LabelContent.Big("Label", LabelColor.red))
    }

    /**
     * The Icon variant also takes a drawable resource id, shown here as the alert outline icon.
     */
    internal val yellowLightIconLabel: @Composable () -> Unit = {
        Label(
            labelContent = LabelContent.Icon(
                "Label",
                R.drawable.ic_alert_outlined,
                LabelColor.yellowLight
            )
        )
    }
    /**
     * Custom is the only variant here that sets its own text style, paddings and corner size
     * instead of relying on the presets.
     */
    internal val customLabel: @Composable () -> Unit = {
        Label(
            labelContent = LabelContent.Custom(
                text = "Label",
                labelColor = LabelColor.yellow,
                textStyle = TextStyle(
                    color = Color.torvilioTextPrimary,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium,
                ),
                verticalPadding = 8.dp,
                horizontalPadding = 8.dp,
                cornerSize = 2.dp
            )
        )
    }

    /**
     * Uses the same icon as yellowLightIconLabel, so the two differ only in color: black has a
     * white tint, while yellowLight has torvilioTextPrimary.
     */
    internal val blackIconLabel: @Composable () -> Unit = {
        Label(
            labelContent = LabelContent.Icon(
                "Label",
                R.drawable.ic_alert_outlined,
                LabelColor.black
            )
        )
    }
}
