/*
 * Loads the car makes for a parameter key and lets the user filter them by typed text. Popular
 * makes and all makes are fetched at the same time on the IO context, then merged into one list
 * with a select-all row and section headers, which is published through brandsLiveData. All makes
 * are also given to the filter, so typed text either shows the filtered makes or brings back the
 * saved merged list. Search analytics events go through the delegate on the IO context, and a
 * failed load is logged and reported to analytics.
 */
package uz.avtoelon.search.presentation.selectparam.carbrands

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
import uz.avtoelon.category.model.SearchCarBrandsNavigationType
import uz.avtoelon.search.domain.SearchMakesRepository
import uz.avtoelon.search.presentation.model.SearchBaseHtmlValue
import uz.avtoelon.search.presentation.model.SearchCommonHtmlValue
import uz.avtoelon.search.presentation.model.SearchHeaderHtmlValue
import uz.avtoelon.search.presentation.model.SearchPopularMake
import uz.avtoelon.search.presentation.model.SearchSelectAllValue
import uz.avtoelon.search.selectparam.filter.SearchFilter
import uz.avtoelon.search.selectparam.filter.SearchFilterCallback
import uz.avtoelon.util.CoroutineViewModel

class SearchCarBrandsViewModel(
    private val selectedCategoryId: Long = 2L,
    private val makesRepository: SearchMakesRepository,
    private val filter: SearchFilter<SearchCommonHtmlValue>,
    private val searchViewAnalyticsDelegate: SearchViewAnalyticsDelegate,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : CoroutineViewModel(Dispatchers.Main) {

    /**
     * Used as the key of the select-all row, so it must be set before a load finishes to change
     * that row.
     */
    var selectedParameter: String = "auto.car.mm"

    /**
     * Main brand/makes data associated with them
     */
    private val _brandsLiveData: MutableLiveData<List<SearchBaseHtmlValue>?> = MutableLiveData()
    val brandsLiveData: LiveData<List<SearchBaseHtmlValue>?> = _brandsLiveData

    /**
     * UI loading live data
     */
    private val _isLoadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val isLoadingLiveData: LiveData<Boolean> = _isLoadingLiveData

    /**
     * Copy of the last merged list, filled only in mergeMakes, which onEmpty uses to restore the
     * full list.
     */
    private val brandsList = ArrayList<SearchBaseHtmlValue>()

    private val filterCallback = object : SearchFilterCallback<SearchCommonHtmlValue> {
        override fun onEmpty(originalList: List<SearchCommonHtmlValue>) {
            // Observers get null first and then the saved merged list, so an empty query shows the
            // headers and the select-all row again.
            _brandsLiveData.value = null
            _brandsLiveData.value = brandsList
        }

        override fun onResult(result: List<SearchCommonHtmlValue>) {
            // The filter only gets allMakes, so results hold plain makes, with no headers, popular
            // makes or select-all row.
            _brandsLiveData.value = result
        }
    }

    private val _navigationLiveData = MutableLiveData<SearchCarBrandsNavigationType>()
    val navigationLiveData: LiveData<SearchCarBrandsNavigationType> = _navigationLiveData

    fun onQueryTextChanged(queryText: String) {
        // Every text change filters the list and also sends a text-input analytics event.
        filter.performFiltering(queryText, filterCallback)
        sendBrandSearchResponseTextEvent(queryText)
    }

    /**
     * Loads popular and all makes, passes the merged list to the view and hides loading when done
     */
    fun onLoadMakes(parameterKey: String) {
        // return if brands loaded
        _brandsLiveData.value?.let { if (it.isNotEmpty()) return }

        // An exception in either async request cancels the launched coroutine and ends up here, so
        // neither brandsLiveData nor isLoadingLiveData is updated for that load.
        val safeExceptionHandler: CoroutineExceptionHandler =
            object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
                CoroutineExceptionHandler {

                override fun handleException(context: CoroutineContext, exception: Throwable) {
                    Logger.e(TAG, exception.localizedMessage, exception)
                    searchViewAnalyticsDelegate.sendLoadErrorEvent(
                        "search_make_load_error",
                        exception
                    )
                }
            }

        launch(safeExceptionHandler) {
            // Both requests start at once, and each helper moves its repository call onto
            // ioContext.
            val getPopularMakesRequestAsync = async { getPopularMakes(parameterKey) }
            val getMakesRequestAsync = async { getAllMakes(parameterKey) }

            // All makes are awaited and given to the filter first, so filtering can work without
            // waiting for the popular request.
            val allMakes = getMakesRequestAsync.await()
            filter.submitList(allMakes)

            val popularMakes = getPopularMakesRequestAsync.await()
            // For example, 2 popular and 3 other makes give 8 items: the select-all row, a header,
            // 2 popular, a header and 3 others.
            val list = mergeMakes(popularMakes, allMakes)

            // The coroutine runs on the Main dispatcher, so the LiveData can be set directly.
            _brandsLiveData.value = list
            _isLoadingLiveData.value = false
        }
    }

    fun onBackPressed() {
        _navigationLiveData.value = SearchCarBrandsNavigationType.NAVIGATE_BACK
    }


    //region SEARCH VIEW ANALYTICS
    fun onBrandSearchClicked() {
        // The analytics events use the category id and the "search" label, and are sent on
        // ioContext so the main thread is not blocked.
        launch(ioContext) {
            searchViewAnalyticsDelegate.sendSearchViewClickedEvent(
                SearchViewAnalyticsType.Brand(
                    selectedCategoryId,
                    "search"
                )
            )
        }
    }

    fun onBrandSearchItemSelected(brandName: String) {
        launch(ioContext) {
            searchViewAnalyticsDelegate.sendSearchViewItemSelectedEvent(
                SearchViewAnalyticsType.Brand(
                    selectedCategoryId,
                    "search"
                ),
                brandName
            )
        }
    }

    private fun sendBrandSearchResponseTextEvent(text: String) {
        launch(ioContext) {
            searchViewAnalyticsDelegate.sendSearchViewTextInputEvent(
                SearchViewAnalyticsType.Brand(
                    selectedCategoryId,
                    "search"
                ),
                text
            )
        }
    }
    //endregion

    /**
     * Merging request data responses to one data list
     */
    private fun mergeMakes(
        popularMakes: List<SearchPopularMake>,
        allMakes: List<SearchCommonHtmlValue>
    ): List<SearchBaseHtmlValue> {
        val list = mutableListOf<SearchBaseHtmlValue>()
        list.add(
            SearchSelectAllValue(
                selectedParameter,
                R.string.fragment_select_all_marks
            )
        )
        // An empty section adds no header, so with no makes at all the list holds only the
        // select-all row.
        if (popularMakes.isNotEmpty()) {
            list.add(SearchHeaderHtmlValue(R.string.fragment_select_brand_popular_brands))
            list.addAll(popularMakes)
        }
        if (allMakes.isNotEmpty()) {
            list.add(SearchHeaderHtmlValue(R.string.fragment_select_brand_all_brands))
            list.addAll(allMakes)
        }
        // The saved list is replaced, not added to, so a later load does not duplicate items.
        brandsList.clear()
        brandsList.addAll(list)
        return list
    }

    /**
     * Get popular makes/brands entities
     */
    private suspend fun getPopularMakes(parameterKey: String): List<SearchPopularMake> {
        val response = withContext(ioContext) {
            makesRepository.getPopularMakes(
                parameterKey = parameterKey,
                categoryId = selectedCategoryId
            )
        }

        // A null result becomes an empty list. The logo resource becomes the item's left icon.
        return response.result?.map {
            SearchPopularMake(
                key = it.key,
                value = it.title,
                parameterId = it.parameterId,
                isParent = it.isParent,
                leftIconRes = it.logoRes
            )
        }.orEmpty()
    }

    /**
     * Get all makes/brands entities
     */
    private suspend fun getAllMakes(parameterKey: String): List<SearchCommonHtmlValue> {
        val response = withContext(ioContext) {
            makesRepository.getMakes(parameterKey = parameterKey, categoryId = selectedCategoryId)
        }
        // Same mapping as popular makes but with no icon. These items are the ones the filter
        // searches through.
        return response.result?.map {
            SearchCommonHtmlValue(
                key = it.key,
                value = it.title,
                parameterId = it.parameterId,
                isParent = it.isParent
            )
        }.orEmpty()
    }
}
