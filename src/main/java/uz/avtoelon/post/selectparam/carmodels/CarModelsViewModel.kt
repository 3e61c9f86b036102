/*
 * Loads a brand's popular models and all its models in parallel, merges them into one list with
 * section headers, and publishes it through LiveData, while a text filter narrows the list as the
 * user types. onLoadModels gives the full model list to the filter and keeps the merged list in
 * modelsList, so the filter callback can restore it when the query is cleared. Query changes,
 * search clicks and item selections are each sent to text-search analytics. The category id and
 * screen type are read from the stored post advert data each time they are used.
 */
package uz.avtoelon.post.selectparam.carmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uz.avtoelon.R
import uz.avtoelon.analytics.TextSearchAnalyticsDelegate
import uz.avtoelon.analytics.data.model.TextSearchAnalyticsType
import uz.avtoelon.post.domain.MakesRepository
import uz.avtoelon.post.domain.PostAdvertRepository
import uz.avtoelon.post.domain.model.BaseHtmlValue
import uz.avtoelon.post.domain.model.CommonHtmlValue
import uz.avtoelon.post.domain.model.DependentHtmlValue
import uz.avtoelon.post.domain.model.HeaderHtmlValue
import uz.avtoelon.post.selectparam.filter.Filter
import uz.avtoelon.post.selectparam.filter.FilterCallback
import uz.avtoelon.util.CoroutineViewModel
import kotlin.coroutines.CoroutineContext

/**
 * Repository calls and analytics events run on ioContext, while LiveData is only written from the
 * Main dispatcher passed to CoroutineViewModel.
 */
class CarModelsViewModel(
    private val postAdvertRepository: PostAdvertRepository,
    private val makesRepository: MakesRepository,
    private val filter: Filter<CommonHtmlValue>,
    private val textSearchAnalyticsDelegate: TextSearchAnalyticsDelegate,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : CoroutineViewModel(Dispatchers.Main) {

    private val _modelsLiveData = MutableLiveData<List<BaseHtmlValue>>()
    private val _isLoadingLiveData = MutableLiveData<Boolean>()

    /**
     * Holds the last merged list, headers included. onEmpty republishes it, so a cleared query can
     * only restore models after mergeModels has filled it.
     */
    private val modelsList: MutableList<BaseHtmlValue> = mutableListOf()
    /**
     * Kept so onLoadModels can apply a query typed before the load finished.
     */
    private var queryText = ""

    private val filterCallback = object : FilterCallback<CommonHtmlValue> {
        override fun onEmpty(originalList: List<CommonHtmlValue>) {
            // Reset to null first so observers receive the full list again
            if (_modelsLiveData.value != null) {
                _modelsLiveData.value = null
                _modelsLiveData.value = modelsList
            }
        }

        // The filter was given only the all-models list, so filtered results have no headers and
        // no popular section.
        override fun onResult(result: List<CommonHtmlValue>) {
            _modelsLiveData.value = result as List<BaseHtmlValue>
        }
    }

    val modelsLiveData: LiveData<List<BaseHtmlValue>>
        get() = _modelsLiveData

    val isLoadingLiveData: LiveData<Boolean>
        get() = _isLoadingLiveData

    fun onLoadModels(parameterKey: String, brand: DependentHtmlValue) {
        // Fetches only when nothing is shown and no load is running, so repeated calls do not
        // refetch. If both lists come back empty, the value stays empty and a later call fetches
        // again.
        if (_modelsLiveData.value.isNullOrEmpty() && _isLoadingLiveData.value != true) {
            _isLoadingLiveData.value = true
            launch {
                // Both requests start at once. Awaiting allModelsAsync a second time returns the
                // same result without another request.
                val popularModelsAsync = async { getPopularModels(parameterKey, brand.key) }
                val allModelsAsync = async { getAllModels(parameterKey, brand.key) }
                // The list is submitted before publishing, so the query that may be reapplied
                // below filters the new data.
                filter.submitList(allModelsAsync.await())
                _modelsLiveData.value = mergeModels(
                    popularModelsList = popularModelsAsync.await(),
                    allModelsList = allModelsAsync.await()
                )
                // A query typed while the popular models were loading is applied to the new list.
                if (queryText.isNotBlank()) filter.performFiltering(queryText, filterCallback)
                _isLoadingLiveData.value = false
            }
        }
    }

    /**
     * Use for filtering
     */
    fun onQueryTextChanged(queryText: String) {
        this.queryText = queryText
        // Every change, including erasing text, is also reported to analytics.
        filter.performFiltering(queryText, filterCallback)
        sendRegionSearchResponseTextEvent(queryText)
    }

    fun onModelSearchClicked() {
        launch(ioContext) {
            textSearchAnalyticsDelegate.sendTextSearchClickedEvent(
                TextSearchAnalyticsType.Model(
                    categoryId = selectedCategoryId,
                    type = analyticsScreenType,
                )
            )
        }
    }

    fun onModelSearchItemSelected(modelName: String) {
        launch(ioContext) {
            textSearchAnalyticsDelegate.sendTextSearchItemSelectedEvent(
                textSearchType = TextSearchAnalyticsType.Model(selectedCategoryId, analyticsScreenType),
                selectedItem = modelName,
            )
        }
    }

    private fun sendRegionSearchResponseTextEvent(text: String) {
        launch(ioContext) {
            textSearchAnalyticsDelegate.sendTextSearchInputEvent(
                textSearchType = TextSearchAnalyticsType.Model(selectedCategoryId, analyticsScreenType),
                text = text,
            )
        }
    }

    /**
     * For example, 2 popular and 5 other models give header, 2 items, header, 5 items, which is 9
     * entries. An empty section is left out along with its header, and two empty inputs give an
     * empty list.
     */
    private fun mergeModels(popularModelsList: List<CommonHtmlValue>, allModelsList: List<CommonHtmlValue>): List<BaseHtmlValue> {
        val list: MutableList<BaseHtmlValue> = mutableListOf()
        if (popularModelsList.isNotEmpty()) {
            list.add(HeaderHtmlValue(R.string.fragment_select_model_popular_models))
            list.addAll(popularModelsList)
        }
        if (allModelsList.isNotEmpty()) {
            list.add(HeaderHtmlValue(R.string.fragment_select_model_all_models))
            list.addAll(allModelsList)
        }
        modelsList.clear()
        modelsList.addAll(list)
        return list
    }

    private suspend fun getAllModels(parameterKey: String, brandKey: String): List<CommonHtmlValue> {
        val response = withContext(ioContext) {
            makesRepository.getModels(parameterKey, brandKey, selectedCategoryId)
        }
        // A null result becomes an empty list, so its section is simply omitted from the merged
        // list.
        val result = response.result ?: return listOf()
        return result.map {
            CommonHtmlValue(
                key = it.key,
                value = it.title,
                parameterId = it.parameterId,
                parameterName = it.parameterName,
                isParent = it.isParent,
                isLocal = it.isLocalProduced,
            )
        }
    }

    private suspend fun getPopularModels(parameterKey: String, brandKey: String): List<CommonHtmlValue> {
        val response = withContext(ioContext) {
            makesRepository.getPopularModels(parameterKey, brandKey, selectedCategoryId)
        }
        val result = response.result ?: return listOf()
        return result.map {
            CommonHtmlValue(
                key = it.key,
                value = it.title,
                parameterId = it.parameterId,
                parameterName = it.parameterName,
                isParent = it.isParent,
                isLocal = it.isLocalProduced
            )
        }
    }

    /**
     * Falls back to 2 when the stored catId is null.
     */
    private val selectedCategoryId: Long
        get() = postAdvertRepository.readPostAdvertData().catId ?: 2L

    private val isEdit: Boolean
        get() = postAdvertRepository.readPostAdvertData().isEdit

    /**
     * Computed from isEdit on every access, so events reflect the stored data at the time they are
     * sent.
     */
    private val analyticsScreenType: String
        get() = if (isEdit) "edit" else "new_advert"
}

/**
 * Holds the same strings that analyticsScreenType returns.
 */
private const val NEW_ADVERT_SCREEN_TYPE = "new_advert"

private const val EDIT_ADVERT_SCREEN_TYPE = "edit"
