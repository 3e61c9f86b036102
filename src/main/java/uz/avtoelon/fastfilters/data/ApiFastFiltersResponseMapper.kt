/*
 * Converts the nullable API response that Jackson parses into the domain fast-filters model,
 * replacing every missing value with an empty string, zero or empty collection. map reads the
 * top-level fields, hands the title to mapTitleData and each filter to mapItemData, and both of
 * those use mapTranslatable for the uz/ru text pairs. The class keeps no state, so one instance
 * can be reused for any number of responses.
 */
package uz.avtoelon.fastfilters.data

import uz.avtoelon.fastfilters.data.model.ApiFastFiltersItemData
import uz.avtoelon.fastfilters.data.model.ApiFastFiltersResponseData
import uz.avtoelon.fastfilters.data.model.ApiFastFiltersTitleData
import uz.avtoelon.fastfilters.data.model.ApiFastFiltersTranslatableData
import uz.avtoelon.fastfilters.domain.model.FastFiltersData
import uz.avtoelon.fastfilters.domain.model.FastFiltersItemData
import uz.avtoelon.fastfilters.domain.model.FastFiltersTitleData
import uz.avtoelon.fastfilters.domain.model.FastFiltersTranslatableData

/**
 * Fallback for absent width and size, so a missing value cannot be told apart from an explicit 0.
 */
private const val DEFAULT_INT_VALUE = 0

class ApiFastFiltersResponseMapper {

    fun map(apiResponse: ApiFastFiltersResponseData): FastFiltersData {
        val backgroundHexColor = apiResponse.backgroundHexColor ?: ""
        val headerTitle = mapTitleData(apiResponse.title)
        // A null filters array becomes an empty list, which the repository then reports as an
        // error rather than a success.
        val filters = apiResponse.filters?.map { apiItemData ->
            mapItemData(apiItemData)
        } ?: emptyList()

        return FastFiltersData(backgroundHexColor, headerTitle, filters)
    }

    /**
     * Any field may be absent: for example, an item carrying only width 2 maps to empty uz/ru
     * texts, an empty search query map, width 2 and an empty analyticName.
     */
    private fun mapItemData(itemData: ApiFastFiltersItemData?) = FastFiltersItemData(
        alternativeText = mapTranslatable(itemData?.alternativeText),
        backgroundImageUrl = mapTranslatable(itemData?.backgroundImageUrl),
        searchQuery = itemData?.searchQuery ?: emptyMap(),
        width = itemData?.width ?: DEFAULT_INT_VALUE,
        analyticName = itemData?.analyticName ?: ""
    )

    private fun mapTitleData(apiResponseTitleData: ApiFastFiltersTitleData?) = FastFiltersTitleData(
        mapTranslatable(apiResponseTitleData?.text),
        apiResponseTitleData?.color ?: "",
        apiResponseTitleData?.size ?: DEFAULT_INT_VALUE
    )

    /**
     * The uz text is passed before ru by position, so this call must follow the domain
     * constructor's parameter order.
     */
    private fun mapTranslatable(apiTranslatable: ApiFastFiltersTranslatableData?) =
        FastFiltersTranslatableData(apiTranslatable?.uz ?: "", apiTranslatable?.ru ?: "")
}
