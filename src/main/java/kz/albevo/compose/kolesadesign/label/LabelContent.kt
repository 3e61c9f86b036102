/*
 * Describes the variants a label can take, each carrying its text, a LabelColor, a text style, a
 * corner size and paddings. Small, Big and Icon build their text style from the color's tintColor
 * with fixed font sizes, while Custom takes every value from the caller. The interface is sealed,
 * so a when over its variants can be exhaustive.
 */
package kz.albevo.compose.kolesadesign.label

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

sealed interface LabelContent {

    val text: String
    val labelColor: LabelColor
    val textStyle: TextStyle
    val cornerSize: Dp
    val horizontalPadding: Dp
    val verticalPadding: Dp

    data class Small(
        override val text: String,
        override val labelColor: LabelColor,
        override val cornerSize: Dp = 4.dp,
        override val horizontalPadding: Dp = 4.dp,
        override val verticalPadding: Dp = 0.dp,
    ) : LabelContent {
        /**
         * Because this is declared in the body, equals, hashCode and copy leave it out; copy with
         * a new labelColor still rebuilds it through the constructor.
         */
        override val textStyle: TextStyle = TextStyle(
            color = labelColor.tintColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 15.sp,
        )
    }

    data class Big(
        override val text: String,
        override val labelColor: LabelColor,
        override val cornerSize: Dp = 4.dp,
        override val horizontalPadding: Dp = 4.dp,
        override val verticalPadding: Dp = 0.dp,
    ) : LabelContent {
        /**
         * Differs from Small only in size: 13sp text on a 20sp line instead of 12sp on 15sp.
         */
        override val textStyle: TextStyle = TextStyle(
            color = labelColor.tintColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 20.sp,
        )
    }

    // iconRes — ID ресурса Android (drawable)
    data class Icon(
        override val text: String,
        val iconRes: Int,
        override val labelColor: LabelColor,
        override val cornerSize: Dp = 4.dp,
        override val horizontalPadding: Dp = 4.dp,
        override val verticalPadding: Dp = 0.dp,
    ) : LabelContent {
        /**
         * Same style as Big.
         */
        override val textStyle: TextStyle = TextStyle(
            color = labelColor.tintColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 20.sp,
        )
    }

    /**
     * Custom has no defaults, and because textStyle is a constructor parameter, equality includes
     * it and its color need not match labelColor.tintColor.
     */
    data class Custom(
        override val text: String,
        override val labelColor: LabelColor,
        override val textStyle: TextStyle,
        override val cornerSize: Dp,
        override val horizontalPadding: Dp,
        override val verticalPadding: Dp,
    ) : LabelContent
}
