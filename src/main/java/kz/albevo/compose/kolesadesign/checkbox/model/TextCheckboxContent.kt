package kz.albevo.compose.kolesadesign.checkbox.model

import androidx.compose.ui.text.TextStyle
import kz.albevo.compose.kolesadesign.theme.TorvilioTextStyle

/**
 * Custom class for displaying text content with two sizes, Medium and Small
 */
sealed interface TextCheckboxContent {

    val text: String

    val textStyle: TextStyle

    /**
     * The text style is fixed by the subtype rather than passed in: MediumText uses body1Regular
     * and SmallText uses body2Regular.
     */
    data class MediumText(override val text: String) : TextCheckboxContent {
        override val textStyle = TorvilioTextStyle.body1Regular
    }

    data class SmallText(override val text: String) : TextCheckboxContent {
        override val textStyle = TorvilioTextStyle.body2Regular
    }
}
