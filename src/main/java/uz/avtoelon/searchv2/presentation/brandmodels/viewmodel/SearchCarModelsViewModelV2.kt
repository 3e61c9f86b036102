/*
 * Loads a brand's car models, shows them as one list with a select-all entry and popular/all
 * sections, and filters that list as the user types. onLoadModels runs the cached-models use case
 * on ioContext, and the use case reports back through onModelsLoaded or onModelsLoadError, which
 * update the loading, error and list LiveData on the main dispatcher. mergeModels builds the shown
 * list and keeps a copy in modelsList, which the filter callback republishes from onEmpty. Query
 * changes, search clicks and item selections also send text-search analytics events on ioContext.
 */
package uz.avtoelon.searchv2.presentation.brandmodels.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.sdk.util.Logger
import uz.avtoelon.R
import uz.avtoelon.analytics.TextSearchAnalyticsDelegate
import uz.avtoelon.analytics.data.model.TextSearchAnalyticsType
import uz.avtoelon.search.selectparam.filter.SearchFilter
import uz.avtoelon.search.selectparam.filter.SearchFilterCallback
import uz.avtoelon.searchv2.domain.brandmodels.ModelsLoadPresenter
import uz.avtoelon.searchv2.domain.brandmodels.model.SearchFilterModelResponse
import uz.avtoelon.searchv2.domain.brandmodels.usecase.LoadCachedModelsUseCase
import uz.avtoelon.searchv2.presentation.SearchFilterBaseValue
import uz.avtoelon.searchv2.presentation.SearchFilterCommonValue
import uz.avtoelon.searchv2.presentation.SearchFilterHeaderValue
import uz.avtoelon.searchv2.presentation.SearchFilterSelectAllValue
import uz.avtoelon.searchv2.presentation.brandmodels.mapper.SearchFilterModelToSearchFilterCommonValueMapper
import uz.avtoelon.util.CoroutineViewModel
import kotlin.coroutines.CoroutineContext

/**
 * Screen type passed in every Model analytics event sent from this class.
 */
private const val SEARCH_SCREEN_TYPE = "search"

private val TAG = kz.albevo.sdk.util.Logger.makeLogTag("SearchCarModelsViewModelV2")

/**
 * Coroutines launched without an explicit context run on Dispatchers.Main through
 * CoroutineViewModel, so plain .value writes inside those launch blocks happen on the main thread.
 */
class SearchCarModelsViewModelV2(
    private val selectedCategoryId: Long = 2L,
    internal val loadCachedModelsUseCase: LoadCachedModelsUseCase,
    internal val filter: SearchFilter<SearchFilterCommonValue>,
    private val textSearchAnalyticsDelegate: TextSearchAnalyticsDelegate,
    internal val modelToViewDataMapper: SearchFilterModelToSearchFilterCommonValueMapper,
    private val ioContext: CoroutineContext = Dispatchers.IO,
) : ModelsLoadPresenter, CoroutineViewModel(Dispatchers.Main) {

    private val mutableModelsLiveData = MutableLiveData<List<SearchFilterBaseValue>>()
    private val mutableIsLoadingLiveData = MutableLiveData<Boolean>()
    private val mutableShouldShowErrorViewLiveData = TorvilioMutableLiveData<Boolean>()

    val modelsLiveData: LiveData<List<SearchFilterBaseValue>>
        get() = mutableModelsLiveData

    val isLoadingLiveData: LiveData<Boolean>
        get() = mutableIsLoadingLiveData

    val shouldShowErrorViewLiveData: LiveData<Boolean>
        get() = mutableShouldShowErrorViewLiveData

    // Last list built by mergeModels, with its select-all and header rows; nothing else writes to
    // it.
    private val modelsList = ArrayList<SearchFilterBaseValue>()

    private val filterCallback = object : SearchFilterCallback<SearchFilterCommonValue> {

        override fun onEmpty(originalList: List<SearchFilterCommonValue>) {
            // Does nothing before the first load, so an early onEmpty cannot publish an empty
            // list.
            if (mutableModelsLiveData.value != null) {
                // Reset first so observers receive the full list again
                mutableModelsLiveData.value = null
                mutableModelsLiveData.value = modelsList
            }
        }

        override fun onResult(result: List<SearchFilterCommonValue>) {
            // Results come from the list given to filter.submitList, which holds only all models,
            // so filtered output has no headers, select-all row or popular section.
            mutableModelsLiveData.value = result
        }
    }

    override fun onModelsLoaded(models: SearchFilterModelResponse) {
        // launch switches to the main dispatcher, so the .value setters below are on the main
        // thread whichever thread invoked this callback.
        launch {
            val popularModels = models.popular.map(modelToViewDataMapper::map)
            val allModels = models.all.map(modelToViewDataMapper::map)
            // Filtering searches the all-models list only.
            filter.submitList(allModels)
            mutableModelsLiveData.value = mergeModels(popularModels, allModels)
            mutableIsLoadingLiveData.value = false
            mutableShouldShowErrorViewLiveData.value = false
        }
    }

    override fun onModelsLoadError(exception: Exception) {
        launch {
            mutableIsLoadingLiveData.value = false
            mutableShouldShowErrorViewLiveData.value = true
        }
    }

    fun onLoadModels(brandKey: String) {
        // Skips loading once a non-empty list is published; after a failed load the list is still
        // null, so a reload goes ahead.
        if (!mutableModelsLiveData.value.isNullOrEmpty()) return
        // Handles exceptions thrown out of getModels; postValue is used because it is valid from
        // any thread.
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, e ->
            Logger.e(TAG, e.localizedMessage, e)
            mutableIsLoadingLiveData.postValue(false)
            mutableShouldShowErrorViewLiveData.postValue(true)
        }
        launch(coroutineExceptionHandler) {
            mutableIsLoadingLiveData.value = true
            withContext(ioContext) {
                // The result is not returned here; it arrives through onModelsLoaded or
                // onModelsLoadError on this presenter.
                loadCachedModelsUseCase.getModels(brandKey, presenter = this@SearchCarModelsViewModelV2)
            }
        }
    }

    fun onQueryTextChanged(queryText: String) {
        // The filtered list reaches the UI through filterCallback, not through a return value.
        filter.performFiltering(queryText, filterCallback)
        // An input event is sent for every text change, including empty text.
        sendModelSearchResponseTextEvent(queryText)
    }

    fun onModelSearchClicked() {
        launch(ioContext) {
            textSearchAnalyticsDelegate.sendTextSearchClickedEvent(
                TextSearchAnalyticsType.Model(
                    categoryId = selectedCategoryId,
                    type = SEARCH_SCREEN_TYPE
                )
            )
        }
    }

    fun onModelSearchItemSelected(modelName: String) {
        launch(ioContext) {
            textSearchAnalyticsDelegate.sendTextSearchItemSelectedEvent(
                TextSearchAnalyticsType.Model(
                    categoryId = selectedCategoryId,
                    type = SEARCH_SCREEN_TYPE

                ), modelName
            )
        }
    }

    fun onReloadClicked(brandKey: String) {
        // Goes through the same guard as the first load, so it only fetches while the list is null
        // or empty.
        onLoadModels(brandKey)
    }

    private fun sendModelSearchResponseTextEvent(text: String) {
        launch(ioContext) {
            textSearchAnalyticsDelegate.sendTextSearchInputEvent(
                TextSearchAnalyticsType.Model(
                    categoryId = selectedCategoryId,
                    type = SEARCH_SCREEN_TYPE

                ), text
            )
        }
    }

    internal fun mergeModels(
        popularList: List<SearchFilterCommonValue>,
        allList: List<SearchFilterCommonValue>
    ): List<SearchFilterBaseValue> {
        // For example, popular [A] and all [A, B] give [select-all, popular header, A, all header,
        // A, B]; an empty section drops its header, and two empty lists leave only the select-all
        // row.
        val list = ArrayList<SearchFilterBaseValue>()
        list.add(
            SearchFilterSelectAllValue(
                value = "auto.car.mm",
                labelRes = R.string.fragment_select_all_models,
            )
        )
        if (popularList.isNotEmpty()) {
            list.add(SearchFilterHeaderValue(R.string.fragment_select_model_popular_models))
            list.addAll(popularList)
        }
        if (allList.isNotEmpty()) {
            list.add(SearchFilterHeaderValue(R.string.fragment_select_model_all_models))
            list.addAll(allList)
        }

        // Keeps modelsList in step with the list being returned, so onEmpty restores exactly what
        // was last published.
        modelsList.clear()
        modelsList.addAll(list)
        return list
    }
}
