/*
 * Turns the selected region/city dependent parameter into an updated copy of the region filter
 * view data, replacing only selectedRegionValue inside screenParameter.
 * createSearchFilterSelectRegionViewData sends an "all regions" parameter to a localized label. It
 * sends any other parameter to a builder that splits the comma-separated value into region and
 * city labels and finds the region and city keys by parameterName. A specific selection with a
 * null value, or with no key named "region.list", yields null.
 * createEmptySearchFilterSelectRegionViewData resets the selection to a default value.
 */
package uz.avtoelon.searchv2.presentation.mapper

import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.R
import uz.avtoelon.search.presentation.model.SearchDependentParameterKeyViewData
import uz.avtoelon.search.presentation.model.SearchDependentParameterViewData
import uz.avtoelon.searchv2.domain.model.SearchFilterSelectRegionParameter
import uz.avtoelon.searchv2.domain.model.SelectedRegionValue
import uz.avtoelon.searchv2.presentation.model.SearchFilterSelectRegionViewData

/**
 * The region key is required, and the city key named below is optional.
 */
private const val REGION_PARAMETER_NAME = "region.list"
private const val CITY_PARAMETER_NAME = "region"
private const val LABEL_DELIMITER = ","
private const val CITY_LABEL_INDEX = 1
private const val REGION_LABEL_INDEX_WITH_CITY = 0
private const val REGION_LABEL_INDEX_NO_CITY = 0
/**
 * A one-element split means the value has no comma, so no city is shown.
 */
private const val SPLITTED_LABELS_SIZE_NO_CITY = 1

class DatabaseRegionFactory(
    private val resourceManager: ResourceManager,
) {

    fun createEmptySearchFilterSelectRegionViewData(
        oldSearchFilterSelectRegionViewData: SearchFilterSelectRegionViewData
    ): SearchFilterSelectRegionViewData {
        return oldSearchFilterSelectRegionViewData.run {
            // Swaps in a default-constructed selection and leaves the other fields unchanged.
            copy(screenParameter = screenParameter.copy(selectedRegionValue = SelectedRegionValue()))
        }
    }

    fun createSearchFilterSelectRegionViewData(
        oldSearchFilterSelectRegionViewData: SearchFilterSelectRegionViewData,
        dependentParameter: SearchDependentParameterViewData
    ): SearchFilterSelectRegionViewData? {
        // Same "all" test as the mark factory: a non-empty parameterKey, a null or empty value,
        // and null or empty selectedKeys.
        return if (isAllRegionsSelected(dependentParameter)) {
            createAllRegionsFilterRegionData(oldSearchFilterSelectRegionViewData)
        } else {
            createNewSearchFilterRegionData(oldSearchFilterSelectRegionViewData, dependentParameter)
        }
    }

    private fun createAllRegionsFilterRegionData(
        oldSearchFilterSelectRegionViewData: SearchFilterSelectRegionViewData
    ): SearchFilterSelectRegionViewData {
        return oldSearchFilterSelectRegionViewData.run {
            // Only the region label is set. Both query values keep their defaults.
            copy(screenParameter = screenParameter.copy(
                selectedRegionValue = SelectedRegionValue(
                    regionLabel = resourceManager.getString(R.string.hardcoded_parameter_all_regions),
                )
            ))
        }
    }

    private fun createNewSearchFilterRegionData(
        oldSearchFilterSelectRegionViewData: SearchFilterSelectRegionViewData,
        dependentParameter: SearchDependentParameterViewData
    ): SearchFilterSelectRegionViewData? {
        // Either return gives null to the caller. A missing city key is not an error and only
        // leaves the city query value empty.
        val value = dependentParameter.value ?: return null
        val region = getParameterKeyViewData(dependentParameter, REGION_PARAMETER_NAME)
            ?: return null
        val city = getParameterKeyViewData(dependentParameter, CITY_PARAMETER_NAME)
        // The label holds "region" or "region, city"
        val splittedRegionLabel = value.split(LABEL_DELIMITER)
        return oldSearchFilterSelectRegionViewData.run {
            copy(screenParameter = screenParameter.copy(
                selectedRegionValue = createSelectedRegionValueData(
                    regionLabel = splittedRegionLabel[REGION_LABEL_INDEX_WITH_CITY]
                        .takeIf { splittedRegionLabel.size != SPLITTED_LABELS_SIZE_NO_CITY }
                        ?: splittedRegionLabel[REGION_LABEL_INDEX_NO_CITY],
                    cityLabel = EMPTY_STRING.takeIf { splittedRegionLabel.size == SPLITTED_LABELS_SIZE_NO_CITY }
                        ?: splittedRegionLabel[CITY_LABEL_INDEX],
                    region = region,
                    city = city
                )
            ))
        }
    }

    /**
     * Returns the first selected key whose parameterName matches, or null when the list is null or
     * holds no match.
     */
    private fun getParameterKeyViewData(
        dependentParameter: SearchDependentParameterViewData,
        parameterName: String,
    ): SearchDependentParameterKeyViewData? =
        dependentParameter.selectedKeys?.find { it.parameterName == parameterName }

    private fun isAllRegionsSelected(parameter: SearchDependentParameterViewData): Boolean =
        parameter.parameterKey.isNotEmpty()
            && parameter.value.isNullOrEmpty()
            && parameter.selectedKeys.isNullOrEmpty()

    /**
     * Trims both labels here, so padding left by the split never reaches the view. A null city key
     * gives an empty city query value.
     */
    private fun createSelectedRegionValueData(
        regionLabel: String,
        cityLabel: String,
        region: SearchDependentParameterKeyViewData?,
        city: SearchDependentParameterKeyViewData?,
    ): SelectedRegionValue =
        SelectedRegionValue(
            regionLabel = regionLabel.trim(),
            cityLabel = cityLabel.trim(),
            cityQueryValue = city?.parameterKey.orEmpty(),
            regionQueryValue = region?.parameterKey.orEmpty()
        )
}
