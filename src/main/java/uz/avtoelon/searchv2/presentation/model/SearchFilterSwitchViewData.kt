/*
 * Pairs a switch filter parameter with its title; isChecked reads the parameter on every access
 * instead of storing it.
 */
package uz.avtoelon.searchv2.presentation.model

import uz.avtoelon.searchv2.domain.model.SearchFilterSwitchParameter

data class SearchFilterSwitchViewData(
   override val screenParameter: SearchFilterSwitchParameter,
   val titleText: String
) : SearchFilterParameterViewData(screenParameter) {

   val isChecked: Boolean
      get() = screenParameter.isChecked
}
