/*
 * Holds the display state of a single-value filter input: title, error text, key listener, input
 * type, length limit and formatting flags.
 */
package uz.avtoelon.searchv2.presentation.model

import android.text.method.KeyListener
import uz.avtoelon.searchv2.domain.model.SearchFilterInputParameter

data class SearchFilterInputViewData(
    override val screenParameter: SearchFilterInputParameter,
    val keyListener: KeyListener?,
    val titleText: String,
    val inputType: Int?,
    val error: String,
    val maxLengthAdjusted: Int,
    val shouldFormatNumber: Boolean,
    val isLastParameterInList: Boolean
) : SearchFilterParameterViewData(screenParameter) {

    /**
     * Read from the parameter's value text on every access, not stored.
     */
    val text: String
        get() = screenParameter.valueText
}
