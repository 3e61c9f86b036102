/*
 * Holds the display state of a from/to range filter input: labels, per-field error texts, input
 * settings and formatting flags. Its error flag is true when either error string is non-empty.
 */
package uz.avtoelon.searchv2.presentation.model

import android.text.method.KeyListener
import uz.avtoelon.searchv2.domain.model.SearchFilterInputFromToParameter

data class SearchFilterInputFromToViewData(
    override val screenParameter: SearchFilterInputFromToParameter,
    val keyListener: KeyListener?,
    val inputType: Int?,
    val titleText: String,
    val fromLabel: String,
    val toLabel: String,
    val fromError: String,
    val toError: String,
    val maxLengthAdjusted: Int,
    val shouldFormatNumber: Boolean,
    val showBottomMargin: Boolean
) : SearchFilterParameterViewData(screenParameter) {

    /**
     * A getter rather than a stored copy, so each read returns the parameter's current range
     * value, and the same holds for the to text.
     */
    val fromText: String
        get() = screenParameter.rangeValue.from

    val toText: String
        get() = screenParameter.rangeValue.to

    val hasError: Boolean
        get() = fromError.isNotEmpty() || toError.isNotEmpty()
}
