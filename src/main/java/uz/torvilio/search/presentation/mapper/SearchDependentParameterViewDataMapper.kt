/*
 * Converts a domain dependent parameter into its parcelable view form, copying fields one to one.
 * Selected keys are mapped element by element, keeping their order; a null list stays null rather
 * than becoming empty.
 */
package uz.torvilio.search.presentation.mapper

import kz.albevo.sdk.util.Mapper
import uz.torvilio.search.domain.model.SearchDependentParameter
import uz.torvilio.search.domain.model.SearchDependentParameterKey
import uz.torvilio.search.presentation.model.SearchDependentParameterKeyViewData
import uz.torvilio.search.presentation.model.SearchDependentParameterViewData

class SearchDependentParameterViewDataMapper :
    Mapper<SearchDependentParameter, SearchDependentParameterViewData> {
    override fun map(value: SearchDependentParameter): SearchDependentParameterViewData =
        value.run {
            // Inside run, a bare value would mean the function parameter itself, so the field is
            // read as this.value.
            SearchDependentParameterViewData(
                parameterKey = parameterKey,
                value = this.value,
                selectedKeys = selectedKeys?.mapDependentParameterKey()
            )
        }

    private fun List<SearchDependentParameterKey>.mapDependentParameterKey(): List<SearchDependentParameterKeyViewData> =
        map {
            SearchDependentParameterKeyViewData(
                parameterName = it.parameterName,
                parameterKey = it.parameterKey,
                parameterId = it.parameterId
            )
        }
}
