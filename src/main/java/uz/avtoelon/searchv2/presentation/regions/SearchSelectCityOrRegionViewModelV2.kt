/*
 * A view model that fetches regions and cities for a search filter from the repository, turns them
 * into list rows and publishes them along with loading and error flags. Popular cities and all
 * regions are loaded together the first time their LiveData is requested, or when the user
 * retries. Cities are loaded only while the city list is empty and are also handed to `filter`.
 * Later query changes run through `filter`, whose `filterCallback` replaces `citiesLiveData`.
 * Repository and analytics calls run on `ioContext`.
 */
package uz.avtoelon.searchv2.presentation.regions

import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.getOrNull
import uz.avtoelon.R
import uz.avtoelon.analytics.TextSearchAnalyticsDelegate
import uz.avtoelon.analytics.data.model.TextSearchAnalyticsType
import uz.avtoelon.search.selectparam.filter.SearchFilter
import uz.avtoelon.search.selectparam.filter.SearchFilterCallback
import uz.avtoelon.searchv2.data.regions.model.ApiSearchFilterRegionsResponse
import uz.avtoelon.searchv2.domain.regions.repository.SearchFilterRegionsRepository
import uz.avtoelon.searchv2.presentation.SearchFilterBaseValue
import uz.avtoelon.searchv2.presentation.SearchFilterCommonValue
import uz.avtoelon.searchv2.presentation.SearchFilterHeaderValue
import uz.avtoelon.searchv2.presentation.SearchFilterSelectAllValue
import uz.avtoelon.util.CoroutineViewModel
import kotlin.coroutines.CoroutineContext

/**
 * `selectedCategoryId` is passed to every repository call and every analytics type.
 */
class SearchSelectCityOrRegionViewModelV2(
	private val regionCityRepository: SearchFilterRegionsRepository,
	private val selectedCategoryId: Long = 2L,
	private val filter: SearchFilter<SearchFilterCommonValue>,
	private val textSearchAnalyticsDelegate: TextSearchAnalyticsDelegate,
	private val ioContext: CoroutineContext = Dispatchers.IO,
	uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(uiContext) {

	val isLoadingLiveData: LiveData<Boolean>
		get() = _isLoadingLiveData
	private val _isLoadingLiveData = TorvilioMutableLiveData<Boolean>()

	val citiesLiveData: LiveData<List<SearchFilterBaseValue>>
		get() = _citiesLiveData
	private val _citiesLiveData = TorvilioMutableLiveData<List<SearchFilterBaseValue>>()

	val shouldShowErrorLiveData: LiveData<Boolean>
		get() = _shouldShowErrorViewLiveData
	private val _shouldShowErrorViewLiveData = TorvilioMutableLiveData<Boolean>()

	fun onRetryButtonClicked() {
		loadPopularCitiesAndRegions()
	}

	/**
	 * A load starts only while the list is null or empty. `filter` gets the plain cities, so
	 * search results never contain the select-all or header rows. If the fetch fails,
	 * `mergeCities` still yields two rows, so later calls do not refetch.
	 */
	fun onLoadCities(regionKey: String? = null) {
		if (_citiesLiveData.value.isNullOrEmpty()) {
			launch {
				_isLoadingLiveData.value = true
				val cities = getCities(regionKey)
				filter.submitList(cities)
				_citiesLiveData.value = mergeCities(cities)
				_isLoadingLiveData.value = false
			}
		}
	}

	/**
	 * The cities are published without extra rows. An empty result leaves the list empty, so the
	 * next call loads again.
	 */
	fun onLoadSearchCities(regionKey: String? = null) {
		if (_citiesLiveData.value.isNullOrEmpty()) {
			launch {
				_isLoadingLiveData.value = true
				val cities = getCities(regionKey)
				filter.submitList(cities)
				_citiesLiveData.value = cities
				_isLoadingLiveData.value = false
			}
		}
	}

	/**
	 * Matches come back asynchronously through `filterCallback`. An input analytics event is sent
	 * for every query, including an empty one.
	 */
	fun onCityQueryChanged(query: String) {
		filter.performFiltering(query, filterCallback)
		sendRegionSearchResponseTextEvent(query)
	}

	/**
	 * The LiveData is returned at once and its value arrives later. A second call made before the
	 * first load finishes starts another load, because the value is still empty.
	 */
	fun getPopularCitiesAndRegionsLiveData(): LiveData<List<SearchFilterBaseValue>> {
		if (popularCitiesAndRegionsLiveData.value.isNullOrEmpty()) {
			loadPopularCitiesAndRegions()
		}
		return popularCitiesAndRegionsLiveData
	}

	fun onRegionSearchClicked() {
		launch(ioContext) {
			val type = TextSearchAnalyticsType.Region(selectedCategoryId, "search")
			textSearchAnalyticsDelegate.sendTextSearchClickedEvent(type)
		}
	}

	fun onRegionSearchItemSelected(regionName: String) {
		launch(ioContext) {
			val type = TextSearchAnalyticsType.Region(selectedCategoryId, "search")
			textSearchAnalyticsDelegate.sendTextSearchItemSelectedEvent(type, regionName)
		}
	}

	private fun sendRegionSearchResponseTextEvent(text: String) {
		launch(ioContext) {
			val type = TextSearchAnalyticsType.Region(selectedCategoryId, "search")
			textSearchAnalyticsDelegate.sendTextSearchInputEvent(type, text)
		}
	}

	/**
	 * Both getters turn failed responses into empty lists. The handler therefore only sees
	 * exceptions thrown inside the coroutine, which it logs and reports.
	 */
	private fun loadPopularCitiesAndRegions(): Job {
		val handler = CoroutineExceptionHandler { _, t ->
			Logger.e(TAG, t.localizedMessage, t)
			textSearchAnalyticsDelegate.sendLoadErrorEvent("search_region_load_error", t)
		}

		return launch(handler) {
			_isLoadingLiveData.value = true
			val popularCities = getPopularCities()
			val allRegions = getAllRegions()

			// The error view shows only when both lists are empty. For example, 0 popular cities
			// and 5 regions give select-all, a header and 5 regions, which is 7 rows.
			if (popularCities.isEmpty() && allRegions.isEmpty()) {
				_shouldShowErrorViewLiveData.value = true
			} else {
				popularCitiesAndRegionsLiveData.value = mergeCitiesAndRegions(
					cities = popularCities,
					regions = allRegions
				)
				_shouldShowErrorViewLiveData.value = false
			}
			_isLoadingLiveData.value = false

			// This runs after the flags are set, so it does not delay the UI. Its result is
			// discarded.
			loadRegionsFromNetwork()
		}
	}

	private suspend fun loadRegionsFromNetwork(): Response<ApiSearchFilterRegionsResponse, out Exception> =
		withContext(ioContext) {
			regionCityRepository.getRegionsFromNetwork(selectedCategoryId)
		}

	/**
	 * The order is select-all, then popular cities under their header, then regions under theirs.
	 * An empty section loses its header too, so two empty lists give only the select-all row.
	 */
	private fun mergeCitiesAndRegions(
		cities: List<SearchFilterCommonValue>,
		regions: List<SearchFilterCommonValue>
	): List<SearchFilterBaseValue> {
		val records = mutableListOf<SearchFilterBaseValue>()
		records += SearchFilterSelectAllValue(
			value = "region.list",
			labelRes = R.string.fragment_select_all_regions
		)
		if (cities.isNotEmpty()) {
			records += SearchFilterHeaderValue(R.string.fragment_select_region_popular_city)
			records += cities
		}
		if (regions.isNotEmpty()) {
			records += SearchFilterHeaderValue(R.string.fragment_select_region_all_region)
			records += regions
		}
		return records
	}

	/**
	 * Both extra rows are always added, so 3 cities become 5 rows and 0 cities become 2.
	 */
	private fun mergeCities(regions: List<SearchFilterCommonValue>): ArrayList<SearchFilterBaseValue> {
		val records = arrayListOf<SearchFilterBaseValue>()
		records += SearchFilterSelectAllValue(
			value = "region.list",
			labelRes = R.string.fragment_select_all_cities
		)
		records += SearchFilterHeaderValue(R.string.fragment_select_city_all_city)
		records += regions
		return records
	}

	/**
	 * A failed response becomes an empty list instead of an exception.
	 */
	private suspend fun getPopularCities(): List<SearchFilterCommonValue> {
		val response = withContext(ioContext) {
			regionCityRepository.getPopularCities(selectedCategoryId)
		}
		return response.getOrNull()?.map {
			SearchFilterCommonValue(it.key, it.title, it.parameterId, it.isParent)
		} ?: emptyList()
	}

	private suspend fun getAllRegions(): List<SearchFilterCommonValue> {
		val response = withContext(ioContext) {
			regionCityRepository.getAllRegions(selectedCategoryId)
		}
		return response.getOrNull()?.map {
			SearchFilterCommonValue(it.key, it.title, it.parameterId, it.isParent)
		} ?: emptyList()
	}

	/**
	 * A null key fetches every city in the category. Any other key fetches only the cities of that
	 * region.
	 */
	private suspend fun getCities(regionKey: String? = null): List<SearchFilterCommonValue> {
		val finalResponse = withContext(ioContext) {
			when (regionKey) {
				null -> regionCityRepository.getAllCities(selectedCategoryId)
				else -> regionCityRepository.getAllCities(regionKey, selectedCategoryId)
			}
		}

		return finalResponse.getOrNull()?.map {
			SearchFilterCommonValue(it.key, it.title, it.parameterId, it.isParent)
		} ?: emptyList()
	}

	/**
	 * `onEmpty` restores the full list the filter was given. `onResult` shows the matches.
	 */
	private val filterCallback = object : SearchFilterCallback<SearchFilterCommonValue> {
		override fun onEmpty(originalList: List<SearchFilterCommonValue>) {
			// Reset first so observers are notified even when the same list is set again
			_citiesLiveData.value = null
			_citiesLiveData.value = originalList
		}

		override fun onResult(result: List<SearchFilterCommonValue>) {
			_citiesLiveData.value = result
		}
	}

	/**
	 * This is filled only by `loadPopularCitiesAndRegions`, which
	 * `getPopularCitiesAndRegionsLiveData` and `onRetryButtonClicked` call.
	 */
	internal val popularCitiesAndRegionsLiveData = TorvilioMutableLiveData<List<SearchFilterBaseValue>>()
}
