/*
 * Converts a domain dependent parameter into its parcelable view-data form. The key and value are
 * copied as they are, and each selected key is rebuilt field by field by the private helper. A
 * null selectedKeys list stays null rather than becoming empty, while an empty list maps to an
 * empty list.
 */
package uz.avtoelon.search.presentation.mapper

import kz.albevo.sdk.util.Mapper
import uz.avtoelon.search.domain.model.SearchDependentParameter
import uz.avtoelon.search.domain.model.SearchDependentParameterKey
import uz.avtoelon.search.presentation.model.SearchDependentParameterKeyViewData
import uz.avtoelon.search.presentation.model.SearchDependentParameterViewData

class SearchDependentParameterViewDataMapper : Mapper<SearchDependentParameter,
        SearchDependentParameterViewData> {

    override fun map(value: SearchDependentParameter): SearchDependentParameterViewData {
        return SearchDependentParameterViewData(
            parameterKey = value.parameterKey,
            value = value.value,
            selectedKeys = value.selectedKeys?.let { mapDependentParameterKey(it) }
        )
    }

    private fun mapDependentParameterKey(
        selectedKeys: List<SearchDependentParameterKey>
    ): List<SearchDependentParameterKeyViewData> {
        // Keeps the input order, one view-data entry per domain key.
        return selectedKeys.map {
            SearchDependentParameterKeyViewData(
                parameterName = it.parameterName,
                parameterKey = it.parameterKey,
                parameterId = it.parameterId
            )
        }
    }
}
