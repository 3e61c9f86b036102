/*
 * Loads a brand's popular models and full model list at the same time, shows them as one list with
 * a select-all row and section headers, and narrows the view by the typed query. onLoadModels
 * starts both repository calls, merges their results on the main dispatcher, publishes the merged
 * list, then passes the plain all-models list to the filter. The filter's callback replaces the
 * shown list with matches, or restores the merged list kept in modelsList. Each query change is
 * also sent as an analytics event on ioContext.
 */
package uz.avtoelon.search.presentation.selectparam.carmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.sdk.util.Logger
import uz.avtoelon.R
import uz.avtoelon.analytics.SearchViewAnalyticsDelegate
import uz.avtoelon.analytics.data.model.SearchViewAnalyticsType
import uz.avtoelon.search.domain.SearchMakesRepository
import uz.avtoelon.search.domain.model.SearchDependentHtmlValue
import uz.avtoelon.search.presentation.model.SearchBaseHtmlValue
import uz.avtoelon.search.presentation.model.SearchCommonHtmlValue
import uz.avtoelon.search.presentation.model.SearchHeaderHtmlValue
import uz.avtoelon.search.presentation.model.SearchSelectAllValue
import uz.avtoelon.search.selectparam.filter.SearchFilter
import uz.avtoelon.search.selectparam.filter.SearchFilterCallback
import uz.avtoelon.util.CoroutineViewModel

/**
 * selectedCategoryId is passed to both repository calls and to every analytics event. ioContext
 * runs the repository calls and the analytics sends.
 */
internal class SearchCarModelsViewModel(
    private val selectedCategoryId: Long = 2L,
    private val makesRepository: SearchMakesRepository,
    private val filter: SearchFilter<SearchCommonHtmlValue>,
    private val searchViewAnalyticsDelegate: SearchViewAnalyticsDelegate,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : CoroutineViewModel(Dispatchers.Main) {
    private val mutableModelsLiveData = MutableLiveData<List<SearchBaseHtmlValue>>()
    private val mutableIsLoadingLiveData = MutableLiveData<Boolean>()
    /**
     * Holds the merged list from the latest load, so the unfiltered view can be restored after a
     * query is cleared.
     */
    private val modelsList = ArrayList<SearchBaseHtmlValue>()
    /**
     * Holds the latest query, so a query typed before the load finishes can be applied once the
     * data arrives.
     */
    private var queryText = ""
    /**
     * Filter results hold only all-models entries, so a filtered view has no select-all row,
     * headers or popular section.
     */
    private val filterCallback = object : SearchFilterCallback<SearchCommonHtmlValue> {
        override fun onEmpty(originalList: List<SearchCommonHtmlValue>) {
            // Before the first load has published anything, the value stays null and an empty
            // result changes nothing.
            if (mutableModelsLiveData.value != null) {
                // Reset first so observers receive the full list again
                mutableModelsLiveData.value = null
                mutableModelsLiveData.value = modelsList
            }
        }

        override fun onResult(result: List<SearchCommonHtmlValue>) {
            mutableModelsLiveData.value = result
        }
    }

    val modelsLiveData: LiveData<List<SearchBaseHtmlValue>>
        get() = mutableModelsLiveData

    val isLoadingLiveData: LiveData<Boolean>
        get() = mutableIsLoadingLiveData

    fun onLoadModels(parameterKey: String, brand: SearchDependentHtmlValue) {
        // mergeModels always adds the select-all row, so once a load has finished the value is
        // never empty and later calls return here. While the first load is still running the value
        // is null, so a second call starts another load.
        if (!mutableModelsLiveData.value.isNullOrEmpty()) {
            return
        }

        // Logs a failure from either repository call. The failed coroutine then publishes nothing
        // and never sets the loading flag to false.
        val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                Logger.e(TAG, exception.localizedMessage, exception)
            }
        }

        // This coroutine runs on the view model's main dispatcher, which is why the LiveData
        // values below can be set directly.
        launch(exceptionHandler) {
            // Both async blocks start before either is awaited, so the two requests run at the
            // same time, each on ioContext.
            val popularModelsDeferred = async {
                getPopularModels(parameterKey, brand.key)
            }
            val allModelsDeferred = async {
                getAllModels(parameterKey, brand.key)
            }

            val allModels = allModelsDeferred.await()

            val popularModels = popularModelsDeferred.await()
            mutableModelsLiveData.value = mergeModels(popularModels, allModels)
            // The filter searches only the plain all-models list, without the select-all row,
            // headers or popular models. It gets that list after the merged list is shown, and a
            // query typed during the load is then applied to it.
            filter.submitList(allModels)
            if (queryText.isNotBlank()) filter.performFiltering(queryText, filterCallback)
            mutableIsLoadingLiveData.value = false
        }
    }

    fun onQueryTextChanged(queryText: String) {
        this.queryText = queryText
        filter.performFiltering(queryText, filterCallback)
        sendModelSearchResponseTextEvent(queryText)
    }

    fun onModelSearchClicked() {
        launch(ioContext) {
            searchViewAnalyticsDelegate.sendSearchViewClickedEvent(
                SearchViewAnalyticsType.Model(
                    selectedCategoryId, "search"
                )
            )
        }
    }

    fun onModelSearchItemSelected(modelName: String) {
        launch(ioContext) {
            searchViewAnalyticsDelegate.sendSearchViewItemSelectedEvent(
                SearchViewAnalyticsType.Model(
                    selectedCategoryId, "search"
                ),
                modelName
            )
        }
    }

    private fun sendModelSearchResponseTextEvent(inputText: String) {
        launch(ioContext) {
            searchViewAnalyticsDelegate.sendSearchViewTextInputEvent(
                SearchViewAnalyticsType.Model(
                    selectedCategoryId, "search"
                ),
                inputText
            )
        }
    }

    /**
     * Builds the list in display order. For example, 2 popular and 5 other models give select-all,
     * header, 2 items, header, 5 items: 10 entries. An empty section gets no header.
     */
    private fun mergeModels(popularModels: List<SearchCommonHtmlValue>, allModels: List<SearchCommonHtmlValue>): List<SearchBaseHtmlValue> {
        val fullList = mutableListOf<SearchBaseHtmlValue>()

        fullList.add(
            SearchSelectAllValue(
                value = "auto.car.mm",
                labelRes = R.string.fragment_select_all_models
            )
        )

        if (popularModels.isNotEmpty()) {
            fullList.add(
                SearchHeaderHtmlValue(R.string.fragment_select_model_popular_models)
            )
            fullList.addAll(popularModels)
        }

        if (allModels.isNotEmpty()) {
            fullList.add(
                SearchHeaderHtmlValue(R.string.fragment_select_model_all_models)
            )
            fullList.addAll(allModels)
        }

        // This keeps the merged list for onEmpty, replacing any list kept by an earlier load.
        modelsList.clear()
        modelsList.addAll(fullList)
        return fullList
    }

    /**
     * A null result becomes an empty list, which removes the popular section from the merged list.
     */
    private suspend fun getPopularModels(rootParamKey: String, selectedMakeKey: String): List<SearchCommonHtmlValue> {
        val popularModelsResponse = withContext(ioContext) {
            makesRepository.getPopularModels(rootParamKey, selectedMakeKey, selectedCategoryId)
        }

        return popularModelsResponse.result?.map {
            SearchCommonHtmlValue(
                key = it.key,
                value = it.title,
                parameterId = it.parameterId,
                isParent = it.isParent,
                isLocal = it.isLocalProduced
            )
        } ?: emptyList()
    }

    /**
     * A null result becomes an empty list. The filter then has nothing to search, and the merged
     * list holds only what the popular call returned.
     */
    private suspend fun getAllModels(rootParamKey: String, selectedMakeKey: String): List<SearchCommonHtmlValue> {
        val allModelsResponse = withContext(ioContext) {
            makesRepository.getModels(rootParamKey, selectedMakeKey, selectedCategoryId)
        }

        return allModelsResponse.result?.map {
            SearchCommonHtmlValue(
                key = it.key,
                value = it.title,
                parameterId = it.parameterId,
                isParent = it.isParent,
                isLocal = it.isLocalProduced
            )
        } ?: emptyList()
    }
}
