/*
 * Callbacks a dependent select row uses when the region parameter shows no value or is cleared.
 */
package uz.avtoelon.search.adapter

import uz.avtoelon.search.presentation.model.SearchDependentParameterViewData

interface SearchRegionParameterListener {
    fun onEmptyRegionParameterValueShowed()
    fun onRegionParameterValueCleared(dependentParameterViewData: SearchDependentParameterViewData)
}
