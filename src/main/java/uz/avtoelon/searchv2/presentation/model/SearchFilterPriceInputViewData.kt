/*
 * Wraps a price-range filter parameter with keyboard settings, length limit, formatting flag and
 * labels for the price input UI; currency and from/to texts come from that parameter.
 */
package uz.avtoelon.searchv2.presentation.model

import android.text.method.KeyListener
import uz.avtoelon.searchv2.domain.model.SearchCurrencyData
import uz.avtoelon.searchv2.domain.model.SearchFilterPriceInputParameter

data class SearchFilterPriceInputViewData(
   override val screenParameter: SearchFilterPriceInputParameter,
   val keyListener: KeyListener?,
   val inputType: Int?,
   val maxLengthAdjusted: Int,
   val shouldFormatNumber: Boolean,
   val fromLabel: String,
   val toLabel: String,
   val titleText: String,
) : SearchFilterParameterViewData(screenParameter) {

   /**
    * Read once at construction, whereas fromText and toText re-read rangeValue on every access;
    * body properties stay out of equals and copy.
    */
   val selectedCurrency: SearchCurrencyData = screenParameter.selectedCurrency
   val fromText: String
      get() = screenParameter.rangeValue.from
   val toText: String
      get() = screenParameter.rangeValue.to
}
