package uz.torvilio.search.adapter

import uz.torvilio.search.presentation.model.SearchDependentParameterViewData

interface SearchRegionParameterListener {
    /**
     * Fires on every bind of an unset region.list row, so it can repeat.
     */
    fun onEmptyRegionParameterValueShowed()
    fun onRegionParameterValueCleared(dependentParameterViewData: SearchDependentParameterViewData)
}
