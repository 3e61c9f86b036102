/*
 * Turns the deserialized marks, models and positions payloads into domain objects for the search
 * filter. Each public method replaces a null list with an empty one. It then sends every item
 * through a private per-item mapper. That mapper drops items whose label is null and fills missing
 * fields with defaults: empty key, parameterId -1, isLocal false. The mapper holds no state, so
 * calls may come in any order.
 */
package uz.avtoelon.searchv2.data.brandmodels.mapper

import kz.albevo.sdk.util.Translatable
import uz.avtoelon.searchv2.data.brandmodels.model.ApiSearchFilterMark
import uz.avtoelon.searchv2.data.brandmodels.model.ApiSearchFilterMarksResponse
import uz.avtoelon.searchv2.data.brandmodels.model.ApiSearchFilterModel
import uz.avtoelon.searchv2.data.brandmodels.model.ApiSearchFilterModelsResponse
import uz.avtoelon.searchv2.data.brandmodels.model.ApiSearchFilterPositionsResponse
import uz.avtoelon.searchv2.domain.brandmodels.model.SearchFilterMarkData
import uz.avtoelon.searchv2.domain.brandmodels.model.SearchFilterMarksResponse
import uz.avtoelon.searchv2.domain.brandmodels.model.SearchFilterModelData
import uz.avtoelon.searchv2.domain.brandmodels.model.SearchFilterModelPositionData
import uz.avtoelon.searchv2.domain.brandmodels.model.SearchFilterModelResponse

class SearchFilterMarkModelsResponseMapper {

    /**
     * Popular and all are mapped independently, so a mark listed in both yields two separate
     * domain entries.
     */
    fun mapMarksApiResponse(response: ApiSearchFilterMarksResponse): SearchFilterMarksResponse {
        return SearchFilterMarksResponse(
            popular = mapMarks(response.popular),
            all = mapMarks(response.all)
        )
    }

    /**
     * Example: popular null and all holding three models, one with a null label, gives an empty
     * popular list and two entries in all.
     */
    fun mapModelsApiResponse(response: ApiSearchFilterModelsResponse): SearchFilterModelResponse {
        return SearchFilterModelResponse(
            popular = response.popular?.mapNotNull { mapModelApiToDomain(it) } ?: emptyList(),
            all = response.all?.mapNotNull { mapModelApiToDomain(it) } ?: emptyList()
        )
    }

    /**
     * Takes the list itself rather than a wrapper object, and a null list returns an empty one.
     */
    fun mapPositionsApiResponse(response: List<ApiSearchFilterPositionsResponse>?): List<SearchFilterModelPositionData> {
        return response?.mapNotNull { mapPositionApiToDomain(it) } ?: emptyList()
    }

    private fun mapMarks(brands: List<ApiSearchFilterMark>?): List<SearchFilterMarkData> {
        return brands?.mapNotNull { mapMarkApiToDomain(it) } ?: emptyList()
    }

    /**
     * The mark payload has no hasPositions field, so every mark is reported as a parent.
     */
    private fun mapMarkApiToDomain(brand: ApiSearchFilterMark?): SearchFilterMarkData? {
        // A null label drops the whole mark through mapNotNull in mapMarks, even when key and
        // parameterId are present.
        return brand?.label?.let {
            SearchFilterMarkData(
                key = brand.key ?: "",
                label = it as Translatable,
                parameterId = brand.parameterId ?: -1,
                isParent = true,
                isLocal = brand.isLocal ?: false,
                iconUrl = brand.iconUrl.orEmpty()
            )
        }
    }

    /**
     * isParent and hasPositions are both read from hasPositions, so they always agree, and a
     * missing flag makes both false.
     */
    private fun mapModelApiToDomain(model: ApiSearchFilterModel?): SearchFilterModelData? {
        return model?.label?.let { label ->
            SearchFilterModelData(
                key = model.key.orEmpty(),
                value = label as Translatable,
                parameterId = model.parameterId ?: -1,
                isParent = model.hasPositions ?: false,
                isLocal = model.isLocal ?: false,
                hasPositions = model.hasPositions ?: false,
                markKey = model.markKey.orEmpty(),
            )
        }
    }

    private fun mapPositionApiToDomain(position: ApiSearchFilterPositionsResponse?): SearchFilterModelPositionData? {
        // Position payloads carry only key and label, so parameterId is fixed at -1 and isParent
        // and isLocal at false, and a position is never a parent.
        return position?.label?.let { label ->
            SearchFilterModelPositionData(
                key = position.key.orEmpty(),
                value = label as Translatable,
                parameterId = -1,
                isParent = false,
                isLocal = false
            )
        }
    }
}
