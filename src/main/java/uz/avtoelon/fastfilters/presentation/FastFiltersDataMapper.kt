/*
 * Turns domain FastFiltersData into FastFiltersViewData for the view. Texts are picked by locale,
 * hex colors are parsed to ints, and each item's search query becomes a search query builder. The
 * locale is read once at construction, so a mapper built before a language change keeps its
 * earlier choice.
 */
package uz.avtoelon.fastfilters.presentation

import android.graphics.Color
import kz.albevo.sdk.util.LocaleHelper
import uz.avtoelon.fastfilters.domain.model.FastFiltersData
import uz.avtoelon.fastfilters.domain.model.FastFiltersItemData
import uz.avtoelon.fastfilters.domain.model.FastFiltersTitleData
import uz.avtoelon.fastfilters.domain.model.FastFiltersTranslatableData
import uz.avtoelon.fastfilters.presentation.model.FastFiltersItemViewData
import uz.avtoelon.fastfilters.presentation.model.FastFiltersTitleViewData
import uz.avtoelon.fastfilters.presentation.model.FastFiltersViewData
import uz.avtoelon.search.presentation.SearchQueryBuilderFactory

class FastFiltersDataMapper(
    localeHelper: LocaleHelper,
    private val searchQueryBuilderFactory: SearchQueryBuilderFactory,
) {

    /**
     * Any locale other than LOCALE_UZ falls back to the ru values.
     */
    private val isLocaleUz = localeHelper.locale == LocaleHelper.LOCALE_UZ

    fun map(data: FastFiltersData): FastFiltersViewData = FastFiltersViewData(
        backgroundColor = parseColor(data.backgroundHexColor),
        title = mapTitleData(data.title),
        filters = data.filters.map(::mapItemData),
    )

    private fun mapTitleData(titleData: FastFiltersTitleData) = FastFiltersTitleViewData(
        text = getLocalizedText(titleData.text),
        color = parseColor(titleData.colorHex),
        size = titleData.size,
    )

    private fun mapItemData(fastFiltersItemData: FastFiltersItemData): FastFiltersItemViewData = FastFiltersItemViewData(
        alternativeText = getLocalizedText(fastFiltersItemData.alternativeText),
        backgroundImageUrl = getLocalizedText(fastFiltersItemData.backgroundImageUrl),
        searchQueryBuilder = searchQueryBuilderFactory.createSqb(fastFiltersItemData.searchQuery),
        width = fastFiltersItemData.width,
        analyticKind = fastFiltersItemData.analyticName,
    )

    /**
     * Also used for the background image URL, so each language can point to its own image.
     */
    private fun getLocalizedText(translatable: FastFiltersTranslatableData): String =
        if (isLocaleUz) translatable.uz else translatable.ru

    /**
     * A malformed hex such as "zz" makes Color.parseColor throw; the exception is caught and the
     * color becomes transparent instead of crashing.
     */
    private fun parseColor(colorHex: String): Int =
        runCatching { Color.parseColor(colorHex) }.getOrDefault(Color.TRANSPARENT)
}
