/*
 * Converts the API regions response into domain models: a list of popular cities and a list of
 * regions, each region carrying its own cities. Null lists become empty lists, and any entry
 * without a label is dropped, so domain objects never hold a null label or list. Missing query
 * values become empty strings.
 */
package uz.avtoelon.searchv2.data.regions.mapper

import uz.avtoelon.searchv2.data.regions.model.ApiSearchFilterRegion
import uz.avtoelon.searchv2.data.regions.model.ApiSearchFilterRegionList
import uz.avtoelon.searchv2.data.regions.model.ApiSearchFilterRegionsResponse
import uz.avtoelon.searchv2.domain.regions.model.SearchFilterCityData
import uz.avtoelon.searchv2.domain.regions.model.SearchFilterRegionData
import uz.avtoelon.searchv2.domain.regions.model.SearchFilterRegionListQueryParameter
import uz.avtoelon.searchv2.domain.regions.model.SearchFilterRegionQueryParameter
import uz.avtoelon.searchv2.domain.regions.model.SearchFilterRegionsResponse

internal class SearchFilterRegionsResponseMapper {

    fun map(response: ApiSearchFilterRegionsResponse): SearchFilterRegionsResponse {
        return SearchFilterRegionsResponse(
            populars = mapPopulars(response.populars),
            allRegions = mapAllRegions(response.allRegions)
        )
    }

    private fun mapPopulars(populars: List<ApiSearchFilterRegion>?): List<SearchFilterCityData> {
        return populars?.mapNotNull { mapRegionFromApiToDomain(it) } ?: emptyList()
    }

    private fun mapAllRegions(allRegions: List<ApiSearchFilterRegionList>?): List<SearchFilterRegionData> {
        return allRegions?.mapNotNull { mapRegionListFromApiToDomain(it) } ?: emptyList()
    }

    /**
     * The elvis return exits the whole function before construction, so a null region or a null
     * label yields null, which mapNotNull then skips. Example: [labeled A, unlabeled B] maps to
     * [A].
     */
    private fun mapRegionFromApiToDomain(region: ApiSearchFilterRegion?): SearchFilterCityData? {
        return SearchFilterCityData(
            label = region?.label ?: return null,
            queryParameters = SearchFilterRegionQueryParameter(
                parentQueryParameter = region.query?.parentValue.orEmpty(),
                queryParameter = region.query?.value.orEmpty()
            )
        )
    }

    /**
     * A region's cities reuse mapPopulars and get the same null filtering. The list query has no
     * parent value, so only its value is mapped.
     */
    private fun mapRegionListFromApiToDomain(regionList: ApiSearchFilterRegionList?): SearchFilterRegionData? {
        return SearchFilterRegionData(
            label = regionList?.label ?: return null,
            queryParameter = SearchFilterRegionListQueryParameter(
                queryParameter = regionList.query?.value.orEmpty()
            ),
            cities = mapPopulars(regionList.cities)
        )
    }
}
