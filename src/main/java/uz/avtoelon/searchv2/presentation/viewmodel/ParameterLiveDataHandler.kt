/*
 * Holds the filter screen's parameter list and publishes the visible part of it through LiveData.
 * allParameters is the full list that updates and selection reads use. currentParameters is what
 * submitList last published, with the items of collapsed expand/collapse groups removed.
 * showParameters replaces the full list, refreshParameters swaps one item by name, and both end in
 * submitList.
 */
package uz.avtoelon.searchv2.presentation.viewmodel

import androidx.lifecycle.LiveData
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.sdk.util.extension.collections.replaceFirst
import uz.avtoelon.searchv2.domain.model.SearchFilterScreenParameter
import uz.avtoelon.searchv2.presentation.model.SearchFilterExpandCollapseButtonViewData
import uz.avtoelon.searchv2.presentation.model.SearchFilterInputFromToViewData
import uz.avtoelon.searchv2.presentation.model.SearchFilterInputViewData
import uz.avtoelon.searchv2.presentation.model.SearchFilterParameterViewData
import uz.avtoelon.searchv2.presentation.model.SearchFilterSwitchViewData

class ParameterLiveDataHandler {

   private val mutableParametersLiveData = TorvilioMutableLiveData<List<SearchFilterParameterViewData>>()

   /**
    * The full list, including items hidden by a collapsed group. refreshParameters edits it by
    * matching names.
    */
   private var allParameters = emptyList<SearchFilterParameterViewData>()
   /**
    * The last published, visible list. Lookups through getCurrentParameters miss items hidden by a
    * collapsed group.
    */
   private var currentParameters = emptyList<SearchFilterParameterViewData>()

   val parametersLiveData: LiveData<List<SearchFilterParameterViewData>>
      get() = mutableParametersLiveData

   fun getCurrentParameters() = currentParameters

   fun getAllParameters() = allParameters

   fun showParameters(parameters: List<SearchFilterParameterViewData>, isCleared: Boolean) {
      allParameters = parameters
      submitList(parameters, isCleared)
   }

   /**
    * A switch update first unchecks every switch named in its switchOff list. Then the updated
    * item replaces the item with the same name, so its own value wins even if switchOff names it.
    * Publishing with isCleared false always applies group collapsing again.
    */
   fun refreshParameters(updatedParameter: SearchFilterParameterViewData) {
      if (updatedParameter is SearchFilterSwitchViewData) {
         handleSwitchParameterSwitchOff(updatedParameter)
      }
      allParameters = updateParameter(allParameters, updatedParameter)
      submitList(allParameters, false)
   }

   /**
    * Reads the full list, so hidden parameters are included. It drops only inputs whose error text
    * is non-empty and from-to inputs with hasError set. Unfilled parameters still pass.
    */
   fun getSelectedParameters(): List<SearchFilterScreenParameter> {
      return allParameters.mapNotNull { parameter ->
         val nonEmptyInput = parameter !is SearchFilterInputViewData || parameter.error.isEmpty()
         val nonEmptyFromToInput = parameter !is SearchFilterInputFromToViewData || !parameter.hasError

         val isParameterCorrect = nonEmptyInput && nonEmptyFromToInput
         return@mapNotNull if (isParameterCorrect) parameter.screenParameter else null
      }
   }

   fun isEmpty(): Boolean = allParameters.isEmpty()

   private fun submitList(
      parameters: List<SearchFilterParameterViewData>,
      isCleared: Boolean,
   ) {
      // The unfiltered list is shown only when isCleared is true and the first expand/collapse
      // button exists and is expanded. In every other case collapsed groups are removed.
      val items = if (isCleared && !areItemsCollapsed(parameters)) {
         parameters
      } else {
         filterCollapsedParameters(parameters)
      }
      currentParameters = items
      mutableParametersLiveData.value = items
   }

   private fun updateParameter(
      parameters: List<SearchFilterParameterViewData>,
      updatedParameter: SearchFilterParameterViewData,
   ): List<SearchFilterParameterViewData> {
      return parameters.toMutableList().apply {
         // Matches by name through replaceFirst. The copy is modified, not the list passed in.
         replaceFirst(updatedParameter) { it.name == updatedParameter.name }
      }
   }

   private fun filterCollapsedParameters(
      parameters: List<SearchFilterParameterViewData>,
   ): List<SearchFilterParameterViewData> {
      // Names come from the expandCollapseGroup of every collapsed button. For example, a
      // collapsed button grouping "a" and "b" hides the items named "a" and "b", while the button
      // itself stays.
      val collapsedParameterNames = parameters.flatMap {
         if (it is SearchFilterExpandCollapseButtonViewData && !it.isExpanded) {
            it.screenParameter.expandCollapseGroup
         } else {
            emptyList()
         }
      }

      return parameters.filterNot { collapsedParameterNames.contains(it.name) }
   }

   private fun areItemsCollapsed(parameters: List<SearchFilterParameterViewData>): Boolean {
      val button = getExpandCollapseButtonViewData(parameters)

      // A missing button counts as collapsed.
      return button == null || !button.isExpanded
   }

   private fun getExpandCollapseButtonViewData(
      parameters: List<SearchFilterParameterViewData>,
   ): SearchFilterExpandCollapseButtonViewData? {
      // Only the first button in the list is checked.
      return parameters.find { item -> item is SearchFilterExpandCollapseButtonViewData } as? SearchFilterExpandCollapseButtonViewData
   }

   private fun handleSwitchParameterSwitchOff(updatedParameter: SearchFilterSwitchViewData) {
      // Names that are not found, or that belong to a non-switch item, are skipped. Each switch
      // found is written back into allParameters unchecked.
      updatedParameter.screenParameter.switchOff.forEach { name ->
         findSwitchParameter(name)?.run {
            updateCheck(this, false)
         }?.also { switchParameterToUpdate ->
            allParameters = updateParameter(allParameters, switchParameterToUpdate)
         }
      }
   }

   private fun findSwitchParameter(
      name: String,
   ): SearchFilterSwitchViewData? = allParameters.find { it.name == name } as? SearchFilterSwitchViewData

   private fun updateCheck(
      data: SearchFilterSwitchViewData,
      isChecked: Boolean,
   ): SearchFilterSwitchViewData {
      return data.copy(
         screenParameter = data.screenParameter.copy(
            isChecked = isChecked,
         ),
      )
   }
}
