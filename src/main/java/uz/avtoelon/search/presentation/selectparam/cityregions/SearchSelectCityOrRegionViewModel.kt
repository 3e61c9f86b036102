/*
 * Drives a search screen for picking a city or region. Lists are fetched from the repository on
 * the IO context, wrapped with a select-all entry and section headers, and published through
 * LiveData. Popular cities and all regions are fetched in parallel and merged into one list. The
 * city list is handed to the filter, whose callback replaces the published cities as the user
 * types. One loading flag is set at the start and cleared at the end of each load, and analytics
 * events for clicks, selections and typed queries are sent in coroutines on the IO context.
 */
package uz.avtoelon.search.presentation.selectparam.cityregions

import androidx.lifecycle.LiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.sdk.util.Logger
import uz.avtoelon.R
import uz.avtoelon.analytics.SearchViewAnalyticsDelegate
import uz.avtoelon.analytics.data.model.SearchViewAnalyticsType
import uz.avtoelon.search.domain.SearchRegionCityRepository
import uz.avtoelon.search.presentation.model.SearchBaseHtmlValue
import uz.avtoelon.search.presentation.model.SearchCommonHtmlValue
import uz.avtoelon.search.presentation.model.SearchHeaderHtmlValue
import uz.avtoelon.search.presentation.model.SearchSelectAllValue
import uz.avtoelon.search.selectparam.filter.SearchFilter
import uz.avtoelon.search.selectparam.filter.SearchFilterCallback
import uz.avtoelon.util.CoroutineViewModel

/**
 * Used as the key of the select-all entry in both the region list and the city list.
 */
private const val KEY_SELECT_ALL = "region.list"
/**
 * Type tag sent with every region analytics event built here.
 */
private const val SEARCH_REGION_TYPE = "search"
private const val EVENT_LOAD_ERROR = "search_region_load_error"

internal class SearchSelectCityOrRegionViewModel(
    private val regionCityRepository: SearchRegionCityRepository,
    private val selectedCategoryId: Long = 2L,
    private val filter: SearchFilter<SearchCommonHtmlValue>,
    private val searchViewAnalyticsDelegate: SearchViewAnalyticsDelegate,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(uiContext) {

    /**
     * Filled only by loadPopularCitiesAndRegions; an empty or null value makes the getter start a
     * new load.
     */
    private val popularCitiesAndRegionsData = TorvilioMutableLiveData<List<SearchBaseHtmlValue>>()
    /**
     * Nullable so that onEmpty can reset it; it holds the merged list, the plain list or a
     * filtered subset, depending on which call wrote it last.
     */
    private val citiesData = TorvilioMutableLiveData<List<SearchBaseHtmlValue>?>()
    /**
     * One flag shared by the city loads and the popular-list load.
     */
    private val isLoadingData = TorvilioMutableLiveData<Boolean>()

    /**
     * Receives results of filter.performFiltering. onResult publishes only the matched city
     * values, without the select-all entry or header.
     */
    private val filterCallback = object : SearchFilterCallback<SearchCommonHtmlValue> {
        override fun onEmpty(originalList: List<SearchCommonHtmlValue>) {
            // Clear first so the original list is emitted again
            citiesData.value = null
            citiesData.value = originalList
        }

        override fun onResult(result: List<SearchCommonHtmlValue>) {
            citiesData.value = result
        }
    }

    val isLoadingLiveData: LiveData<Boolean>
        get() = isLoadingData

    val citiesLiveData: LiveData<List<SearchBaseHtmlValue>?>
        get() = citiesData

    /**
     * Skipped while the city list already has items. A null regionKey loads every city for the
     * category. For example, 3 fetched cities are published as 5 items: select-all, a header, then
     * the cities.
     */
    fun onLoadCities(regionKey: String? = null) {
        if (citiesData.value.isNullOrEmpty()) {
            launch {
                isLoadingData.value = true
                val cities = getCities(regionKey)
                // The filter gets the unmerged list, so its matches hold only city values and
                // never the select-all entry or header.
                filter.submitList(cities)
                citiesData.value = mergeCities(cities)
                isLoadingData.value = false
            }
        }
    }

    /**
     * Same guard and loading as onLoadCities, but the cities are published without the select-all
     * entry or header.
     */
    fun onLoadSearchCities(regionKey: String? = null) {
        if (citiesData.value.isNullOrEmpty()) {
            launch {
                isLoadingData.value = true
                val cities = getCities(regionKey)
                filter.submitList(cities)
                citiesData.value = cities
                isLoadingData.value = false
            }
        }
    }

    /**
     * Filter results arrive asynchronously through filterCallback; a text-input analytics event is
     * sent for every query change, including an empty one.
     */
    fun onCityQueryChanged(query: String) {
        filter.performFiltering(query, filterCallback)
        sendRegionSearchResponseTextEvent(query)
    }

    /**
     * Returns the same LiveData at once; the merged list is set on it later, and a load starts
     * only while it is still null or empty.
     */
    fun getPopularCitiesAndRegionsLiveData(): LiveData<List<SearchBaseHtmlValue>> {
        if (popularCitiesAndRegionsData.value.isNullOrEmpty()) {
            loadPopularCitiesAndRegions()
        }
        return popularCitiesAndRegionsData
    }

    /**
     * Sends the click event off the UI context so the caller is not blocked.
     */
    fun onRegionSearchClicked() {
        launch(ioContext) {
            searchViewAnalyticsDelegate.sendSearchViewClickedEvent(
                SearchViewAnalyticsType.Region(
                    categoryId = selectedCategoryId,
                    type = SEARCH_REGION_TYPE
                )
            )
        }
    }

    /**
     * Reports which region name the user picked, tagged with the current category.
     */
    fun onRegionSearchItemSelected(regionName: String) {
        launch(ioContext) {
            searchViewAnalyticsDelegate.sendSearchViewItemSelectedEvent(
                SearchViewAnalyticsType.Region(
                    categoryId = selectedCategoryId,
                    type = SEARCH_REGION_TYPE
                ),
                regionName
            )
        }
    }

    private fun sendRegionSearchResponseTextEvent(text: String) {
        launch(ioContext) {
            searchViewAnalyticsDelegate.sendSearchViewTextInputEvent(
                SearchViewAnalyticsType.Region(
                    categoryId = selectedCategoryId,
                    type = SEARCH_REGION_TYPE
                ),
                text
            )
        }
    }

    /**
     * The returned Job is not used by the caller.
     */
    private fun loadPopularCitiesAndRegions(): Job {
        // On failure this logs, reports and clears the loading flag. The list is not updated.
        val errorHandler = CoroutineExceptionHandler { _, exception ->
            isLoadingData.value = false
            Logger.e(TAG, exception.localizedMessage, exception)
            searchViewAnalyticsDelegate.sendLoadErrorEvent(EVENT_LOAD_ERROR, exception)
        }

        return launch(errorHandler) {
            isLoadingData.value = true
            // Both requests start before either is awaited, so they run at the same time. An
            // exception from either ends the parent launch and reaches errorHandler.
            val popularCitiesDeferred = async { getPopularCities() }
            val allRegionsDeferred = async { getAllRegions() }
            val popularCities = popularCitiesDeferred.await()
            val allRegions = allRegionsDeferred.await()

            popularCitiesAndRegionsData.value = mergeCitiesAndRegions(popularCities, allRegions)
            isLoadingData.value = false
        }
    }

    /**
     * Order is select-all, then a header with popular cities, then a header with all regions. An
     * empty group adds neither its header nor items. For example, 2 popular cities and no regions
     * give 4 items, and two empty groups give only the select-all entry.
     */
    private fun mergeCitiesAndRegions(
        popularCities: List<SearchCommonHtmlValue>,
        allRegions: List<SearchCommonHtmlValue>
    ): List<SearchBaseHtmlValue> {
        val popularCitiesAndRegions = mutableListOf<SearchBaseHtmlValue>()
        val selectAll = SearchSelectAllValue(
            KEY_SELECT_ALL,
            R.string.fragment_select_all_regions
        )
        popularCitiesAndRegions.add(selectAll)

        if (popularCities.isNotEmpty()) {
            popularCitiesAndRegions.add(
                SearchHeaderHtmlValue(
                    R.string.fragment_select_region_popular_city
                ))
            popularCitiesAndRegions.addAll(popularCities)
        }

        if (allRegions.isNotEmpty()) {
            popularCitiesAndRegions.add(
                SearchHeaderHtmlValue(R.string.fragment_select_region_all_region)
            )
            popularCitiesAndRegions.addAll(allRegions)
        }

        return popularCitiesAndRegions
    }

    /**
     * Select-all and the header are always added, so an empty city list still yields 2 items.
     */
    private fun mergeCities(cities: List<SearchCommonHtmlValue>): ArrayList<SearchBaseHtmlValue> {
        val citiesList = arrayListOf<SearchBaseHtmlValue>()

        val selectAll = SearchSelectAllValue(
            KEY_SELECT_ALL,
            R.string.fragment_select_all_cities
        )

        citiesList.add(selectAll)
        citiesList.add(
            SearchHeaderHtmlValue(
                R.string.fragment_select_city_all_city
            )
        )
        citiesList.addAll(cities)

        return citiesList
    }

    /**
     * The repository call runs on ioContext. A null result becomes an empty list. Each item
     * becomes a new SearchCommonHtmlValue with the same key, title, parameterId and isParent.
     */
    private suspend fun getPopularCities(): List<SearchCommonHtmlValue> {
        val result = withContext(ioContext) {
            regionCityRepository.getPopularCities(selectedCategoryId)
        }

        return result.result?.map { htmlValue ->
            SearchCommonHtmlValue(
                htmlValue.key,
                htmlValue.title,
                htmlValue.parameterId,
                htmlValue.isParent
            )
        } ?: emptyList()
    }

    /**
     * Same conversion as getPopularCities, applied to the all-regions call.
     */
    private suspend fun getAllRegions(): List<SearchCommonHtmlValue> {
        val result = withContext(ioContext) {
            regionCityRepository.getAllRegions(selectedCategoryId)
        }

        return result.result?.map { htmlValue ->
            SearchCommonHtmlValue(
                htmlValue.key,
                htmlValue.title,
                htmlValue.parameterId,
                htmlValue.isParent
            )
        } ?: emptyList()
    }

    /**
     * A null regionKey uses the category-only overload; otherwise cities are requested for that
     * region within the category.
     */
    private suspend fun getCities(regionKey: String? = null): List<SearchCommonHtmlValue> {
        val result = withContext(ioContext) {
            if (regionKey == null) {
                regionCityRepository.getAllCities(selectedCategoryId)
            } else {
                regionCityRepository.getAllCities(regionKey, selectedCategoryId)
            }
        }

        return result.result?.map { htmlValue ->
            SearchCommonHtmlValue(
                htmlValue.key,
                htmlValue.title,
                htmlValue.parameterId,
                htmlValue.isParent
            )
        } ?: emptyList()
    }
}
