/*
 * Loads region and city choices for the advert being posted and serves them through LiveData, with
 * a text filter over the city list and text-search analytics. Popular cities and all regions are
 * fetched in parallel on the IO context and merged into one list with section headers. Cities are
 * fetched separately, handed to the Filter, and published again whenever the filter reports
 * results through filterCallback. Every repository and analytics call uses the category id and
 * edit flag read from PostAdvertRepository at the time of the call. Both loads share the loading
 * state in isLoadingLiveData.
 */
package uz.avtoelon.post.selectparam.cityregions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uz.avtoelon.R
import uz.avtoelon.analytics.TextSearchAnalyticsDelegate
import uz.avtoelon.analytics.data.model.TextSearchAnalyticsType
import uz.avtoelon.post.domain.PostAdvertRepository
import uz.avtoelon.post.domain.RegionCityRepository
import uz.avtoelon.post.domain.model.BaseHtmlValue
import uz.avtoelon.post.domain.model.CommonHtmlValue
import uz.avtoelon.post.domain.model.HeaderHtmlValue
import uz.avtoelon.post.selectparam.filter.Filter
import uz.avtoelon.post.selectparam.filter.FilterCallback
import uz.avtoelon.util.CoroutineViewModel

private const val NEW_ADVERT_SCREEN_TYPE = "new_advert"

private const val EDIT_ADVERT_SCREEN_TYPE = "edit"

class SelectCityOrRegionViewModel(
    private val regionCityRepository: RegionCityRepository,
    private val postAdvertRepository: PostAdvertRepository,
    private val filter: Filter<CommonHtmlValue>,
    private val textSearchAnalyticsDelegate: TextSearchAnalyticsDelegate,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(uiContext) {

    private val popularCitiesAndRegionsLiveData = MutableLiveData<List<BaseHtmlValue>>()

    private val _citiesLiveData = MutableLiveData<List<CommonHtmlValue>>()
    private val _isLoadingLiveData = MutableLiveData<Boolean>()

    val isLoadingLiveData: LiveData<Boolean> = _isLoadingLiveData

    val citiesLiveData: LiveData<List<CommonHtmlValue>> = _citiesLiveData

    /**
     * When the filter calls onEmpty, the full list it was given is published again; onResult
     * publishes the filtered list.
     */
    private val filterCallback = object : FilterCallback<CommonHtmlValue> {
        override fun onEmpty(originalList: List<CommonHtmlValue>) {
            // reset filter to original list
            _citiesLiveData.value = null
            // Because of the preceding null, observers receive null first and then the original
            // list.
            _citiesLiveData.value = originalList
        }

        override fun onResult(result: List<CommonHtmlValue>) {
            _citiesLiveData.value = result
        }
    }

    fun onLoadCities(regionKey: String? = null) {
        // Cities load only while the published list is null or empty, so after one non-empty load
        // a call with a different regionKey keeps the first list.
        if (_citiesLiveData.value.isNullOrEmpty()) {
            launch {
                _isLoadingLiveData.value = true
                val result = getCities(regionKey)
                // The filter receives the same list as its source before the list is published, so
                // later queries filter this result.
                filter.submitList(result)
                _citiesLiveData.value = result
                _isLoadingLiveData.value = false
            }
        }
    }

    fun onCityQueryChanged(query: String) {
        filter.performFiltering(query, filterCallback)
        sendRegionSearchResponseTextEvent(query)
    }

    fun getPopularCitiesAndRegionsLiveData(): LiveData<List<BaseHtmlValue>> {
        // A load starts only when no non-empty list has been published; an empty merge result
        // leaves the list empty, so the next call loads again.
        if (popularCitiesAndRegionsLiveData.value.isNullOrEmpty()) {
            loadPopularCitiesAndRegions()
        }
        return popularCitiesAndRegionsLiveData
    }

    fun onRegionSearchClicked() {
        // Analytics events are sent on ioContext, and the Region type carries the current category
        // id and screen type.
        launch(ioContext) {
            textSearchAnalyticsDelegate.run {
                sendTextSearchClickedEvent(TextSearchAnalyticsType.Region(getSelectedCategoryId(), getAnalyticsScreenType()))
            }
        }
    }

    fun onRegionSearchItemSelected(regionName: String) {
        launch(ioContext) {
            textSearchAnalyticsDelegate.run {
                sendTextSearchItemSelectedEvent(TextSearchAnalyticsType.Region(getSelectedCategoryId(), getAnalyticsScreenType()), regionName)
            }
        }
    }

    private fun sendRegionSearchResponseTextEvent(text: String) {
        launch(ioContext) {
            textSearchAnalyticsDelegate.run {
                sendTextSearchInputEvent(TextSearchAnalyticsType.Region(getSelectedCategoryId(), getAnalyticsScreenType()), text)
            }
        }
    }

    private fun loadPopularCitiesAndRegions() = launch {
        _isLoadingLiveData.value = true
        // Both requests start before either is awaited, so they run at the same time; the flag is
        // cleared only after both finish and the merged list is set.
        val popularDeferred = async { getPopularCities() }
        val regionsDeferred = async { getAllRegions() }
        val orders = popularDeferred.await()
        val regions = regionsDeferred.await()
        popularCitiesAndRegionsLiveData.value = mergeCitiesAndRegions(orders, regions)
        _isLoadingLiveData.value = false
    }

    private fun mergeCitiesAndRegions(
        orders: List<CommonHtmlValue>,
        regions: List<CommonHtmlValue>
    ): List<BaseHtmlValue> {
        val result = ArrayList<BaseHtmlValue>()
        // A section gets its header only when it has items. With 3 popular cities and no regions,
        // the result is the popular header plus 3 entries; with both lists empty, it is an empty
        // list.
        if (orders.isNotEmpty()) {
            result += HeaderHtmlValue(R.string.fragment_select_region_popular_city)
            result += orders
        }
        if (regions.isNotEmpty()) {
            result += HeaderHtmlValue(R.string.fragment_select_region_all_region)
            result += regions
        }
        return result
    }

    private suspend fun getPopularCities() = withContext(ioContext) {
        // A null result from the repository becomes an empty list, and each item's title becomes
        // the value field of CommonHtmlValue.
        regionCityRepository.getPopularCities(getSelectedCategoryId()).result
            .orEmpty()
            .map {
                CommonHtmlValue(
                    key = it.key,
                    value = it.title,
                    parameterId = it.parameterId,
                    parameterName = it.parameterName,
                    isParent = it.isParent
                )
            }
    }

    private suspend fun getAllRegions() = withContext(ioContext) {
        regionCityRepository.getRegions(getSelectedCategoryId()).result
            .orEmpty()
            .map {
                CommonHtmlValue(
                    key = it.key,
                    value = it.title,
                    parameterId = it.parameterId,
                    parameterName = it.parameterName,
                    isParent = it.isParent
                )
            }
    }

    private suspend fun getCities(regionKey: String? = null) = withContext(ioContext) {
        // With no regionKey, cities are requested by category alone; otherwise they are requested
        // by region key and category.
        val service = if (regionKey == null) {
            regionCityRepository.getCities(getSelectedCategoryId())
        } else {
            regionCityRepository.getCities(regionKey, getSelectedCategoryId())
        }
        service.result.orEmpty()
            .map {
                CommonHtmlValue(
                    key = it.key,
                    value = it.title,
                    parameterId = it.parameterId,
                    parameterName = it.parameterName,
                    isParent = it.isParent
                )
            }
    }

    private fun getSelectedCategoryId(): Long {
        // The advert data is read on each call, so category changes are picked up; a null catId
        // falls back to 2.
        return postAdvertRepository.readPostAdvertData().catId ?: 2
    }

    private fun getAnalyticsScreenType(): String {
        // Edit mode reports "edit"; otherwise the screen type is "new_advert".
        return if (isEdit()) "edit" else "new_advert"
    }

    private fun isEdit(): Boolean {
        return postAdvertRepository.readPostAdvertData().isEdit
    }
}
