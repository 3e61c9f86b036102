/*
 * Drives the make-selection screen: onLoadMakes fetches marks through LoadCachedBrandUseCase on
 * ioContext and passes itself as the MarksLoadPresenter, so results come back through
 * onMarksLoaded or onMarksLoadError. Loaded marks are mapped to view values, and the flat list of
 * all makes goes to the SearchFilter. A merged list with a select-all item, section headers,
 * popular makes and all makes is published on brandsLiveData and kept in brandsList. Typing a
 * query runs the filter, whose callback publishes the matches or restores brandsList. Each query,
 * search click and item selection also sends a text-search analytics event.
 */
package uz.avtoelon.searchv2.presentation.brandmodels.viewmodel

import kz.albevo.sdk.util.Logger
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.TorvilioMutableLiveData
import uz.avtoelon.R
import uz.avtoelon.analytics.TextSearchAnalyticsDelegate
import uz.avtoelon.analytics.data.model.TextSearchAnalyticsType
import uz.avtoelon.category.model.SearchCarBrandsNavigationType
import uz.avtoelon.search.selectparam.filter.SearchFilter
import uz.avtoelon.search.selectparam.filter.SearchFilterCallback
import uz.avtoelon.searchv2.domain.brandmodels.MarksLoadPresenter
import uz.avtoelon.searchv2.domain.brandmodels.model.SearchFilterMarksResponse
import uz.avtoelon.searchv2.domain.brandmodels.usecase.LoadCachedBrandUseCase
import uz.avtoelon.searchv2.presentation.SearchFilterBaseValue
import uz.avtoelon.searchv2.presentation.SearchFilterCommonValue
import uz.avtoelon.searchv2.presentation.SearchFilterHeaderValue
import uz.avtoelon.searchv2.presentation.SearchFilterPopularMake
import uz.avtoelon.searchv2.presentation.SearchFilterSelectAllValue
import uz.avtoelon.searchv2.presentation.brandmodels.mapper.SearchFilterMarksToSearchFilterCommonValueMapper
import uz.avtoelon.searchv2.presentation.brandmodels.mapper.SearchFilterMarksToSearchFilterPopularMakeMapper
import uz.avtoelon.util.CoroutineViewModel
import kotlin.coroutines.CoroutineContext

/**
 * Log tag used by the load exception handler in onLoadMakes.
 */
private val TAG = Logger.makeLogTag("SearchCarBrandsViewModelV2")

private const val SEARCH_SCREEN_TYPE = "search"

class SearchCarBrandsViewModelV2(
  private val selectedCategoryId: Long = FORM_CATEGORY_ID,
  private val loadCachedBrandUseCase: LoadCachedBrandUseCase,
  private val filter: SearchFilter<SearchFilterCommonValue>,
  private val textSearchAnalyticsDelegate: TextSearchAnalyticsDelegate,
  private val marksToViewDataMapper: SearchFilterMarksToSearchFilterCommonValueMapper,
  private val marksToSearchFilterPopularMakeMapper: SearchFilterMarksToSearchFilterPopularMakeMapper,
  private val isOnlyBrandSelection: Boolean,
  private val ioContext: CoroutineContext = Dispatchers.IO
) : CoroutineViewModel(Dispatchers.Main), MarksLoadPresenter {

  companion object {
    /**
     * Default for selectedCategoryId, which is both the category loaded in onLoadMakes and the
     * categoryId in every analytics event.
     */
    private const val FORM_CATEGORY_ID = 2L
  }

  /**
   * Becomes the value of the select-all item and is read only when mergeMakes runs, so a change
   * affects the list only if it happens before the marks load.
   */
  var selectedParameter: String = "auto.car.mm"

  /**
   * Holds null until the first successful load, then the merged list, or the filter's matches
   * while a query is active.
   */
  private val brandsMutableLiveData: MutableLiveData<List<SearchFilterBaseValue>?> =
    MutableLiveData()
  val brandsLiveData: LiveData<List<SearchFilterBaseValue>?> = brandsMutableLiveData

  /**
   * Set true when a load starts, and false on success, on a reported load error, or when the load
   * coroutine throws.
   */
  private val isLoadingMutableLiveData: MutableLiveData<Boolean> = MutableLiveData()
  val isLoadingLiveData: LiveData<Boolean> = isLoadingMutableLiveData

  /**
   * Snapshot of the last merged list, written only by mergeMakes and republished by
   * filterCallback.onEmpty.
   */
  private val brandsList = ArrayList<SearchFilterBaseValue>()

  private val navigationMutableLiveData: MutableLiveData<SearchCarBrandsNavigationType> =
    MutableLiveData()
  val navigationLiveData: LiveData<SearchCarBrandsNavigationType> = navigationMutableLiveData

  /**
   * Set true on either kind of load failure and false after a successful load.
   */
  private val shouldShowErrorMutableLiveData: TorvilioMutableLiveData<Boolean> =
    TorvilioMutableLiveData()
  val shouldShowErrorViewLiveData: LiveData<Boolean> = shouldShowErrorMutableLiveData

  /**
   * Receives the outcome of each performFiltering call made by onQueryTextChanged.
   */
  private val filterCallback = object : SearchFilterCallback<SearchFilterCommonValue> {

    override fun onEmpty(originalList: List<SearchFilterCommonValue>) {
      // Reset first so observers get notified even when the list is unchanged
      brandsMutableLiveData.value = null
      // brandsList still holds the select-all item and headers, so this restores the full
      // sectioned list rather than just the submitted makes.
      brandsMutableLiveData.value = brandsList
    }

    override fun onResult(list: List<SearchFilterCommonValue>) {
      // The matches replace the published list, so observers see only the filter's results until
      // they change.
      @Suppress("UNCHECKED_CAST")
      brandsMutableLiveData.value = list as List<SearchFilterBaseValue>
    }
  }

  fun onReloadClicked() {
    // Goes through the same empty-list guard, so a reload happens only when no list is currently
    // published.
    onLoadMakes(selectedCategoryId.toString())
  }

  override fun onMarksLoaded(marks: SearchFilterMarksResponse) {
    // Runs on the view model's coroutine context, built with Dispatchers.Main, because the
    // LiveData value assignments below need the main thread and this callback may be reached from
    // the ioContext block in onLoadMakes.
    launch {
      val searchFilterCommonValues =
        marks.all.map { marksToViewDataMapper.map(it, isOnlyBrandSelection) }

      val popularBrands = marks.popular.map {
        marksToSearchFilterPopularMakeMapper.map(it, isOnlyBrandSelection)
      }

      // Only the all-makes list is submitted, so queries search all makes and never the popular
      // section.
      filter.submitList(searchFilterCommonValues)

      // Example: 3 popular and 50 total makes give 1 select-all + 1 header + 3 + 1 header + 50 =
      // 56 items.
      brandsMutableLiveData.value = mergeMakes(popularBrands, searchFilterCommonValues)
      isLoadingMutableLiveData.value = false
      shouldShowErrorMutableLiveData.value = false
    }
  }

  override fun onMarksLoadError(exception: Exception) {
    // Unlike the exception handler in onLoadMakes, this path logs nothing and sends no analytics
    // event.
    launch {
      isLoadingMutableLiveData.value = false
      shouldShowErrorMutableLiveData.value = true
    }
  }

  fun onQueryTextChanged(queryText: String) {
    // The result arrives through filterCallback, and an input analytics event is sent for every
    // text change, including an empty query.
    filter.performFiltering(queryText, filterCallback)
    sendBrandSearchResponseTextEvent(queryText)
  }

  fun onLoadMakes(parameterKey: String) {
    val brands = brandsMutableLiveData.value
    // Null and empty both count as not loaded, so an empty filter result published by onResult
    // also passes this check and starts a fresh load.
    if (brands.isNullOrEmpty()) {

      // Handles exceptions thrown inside the launched coroutine and uses postValue, which LiveData
      // accepts from any thread.
      val exceptionHandler = CoroutineExceptionHandler { _, error ->
        Logger.e(TAG, error.localizedMessage, error)
        textSearchAnalyticsDelegate.sendLoadErrorEvent("search_make_load_error", error)
        isLoadingMutableLiveData.postValue(false)
        shouldShowErrorMutableLiveData.postValue(true)
      }

      launch(exceptionHandler) {
        // Set on the main context before switching, so observers see the loading state before
        // getMarks runs on ioContext.
        isLoadingMutableLiveData.value = true
        withContext(ioContext) {
          // The view model is passed as the MarksLoadPresenter, so results arrive through
          // onMarksLoaded or onMarksLoadError rather than as a return value.
          loadCachedBrandUseCase.getMarks(selectedCategoryId, this@SearchCarBrandsViewModelV2)
        }
      }
    }
  }

  fun onBackPressed() {
    navigationMutableLiveData.value = SearchCarBrandsNavigationType.NAVIGATE_BACK
  }

  fun onBrandSearchClicked() {
    // Analytics events run as separate coroutines on ioContext and do not block the caller; the
    // type is always the literal "search".
    launch(ioContext) {
      textSearchAnalyticsDelegate.sendTextSearchClickedEvent(
        TextSearchAnalyticsType.Brand(
          categoryId = selectedCategoryId,
          type = "search"
        )
      )
    }
  }

  fun onBrandSearchItemSelected(brandName: String) {
    // Same event shape as onBrandSearchClicked, with the selected brand name attached.
    launch(ioContext) {
      textSearchAnalyticsDelegate.sendTextSearchItemSelectedEvent(
        TextSearchAnalyticsType.Brand(
          categoryId = selectedCategoryId,
          type = "search"
        ), brandName
      )
    }
  }

  private fun sendBrandSearchResponseTextEvent(text: String) {
    // Sent on every call from onQueryTextChanged, so each keystroke produces one input event.
    launch(ioContext) {
      textSearchAnalyticsDelegate.sendTextSearchInputEvent(
        TextSearchAnalyticsType.Brand(
          categoryId = selectedCategoryId,
          type = "search"
        ), text
      )
    }
  }

  /**
   * With no popular makes, that section's header is left out; with no makes at all, the result is
   * only the select-all item.
   */
  private fun mergeMakes(
    popularMakes: List<SearchFilterPopularMake>,
    allMakes: List<SearchFilterCommonValue>
  ): List<SearchFilterBaseValue> {
    val makeList = ArrayList<SearchFilterBaseValue>()
    // The arrow is hidden when only brands can be selected, matching the selectable flag the
    // mappers set.
    val selectAllItem = SearchFilterSelectAllValue(
      value = selectedParameter,
      shouldShowArrow = !isOnlyBrandSelection,
      labelRes = R.string.fragment_select_all_marks
    )
    makeList.add(selectAllItem)
    if (popularMakes.isNotEmpty()) {
      makeList.add(SearchFilterHeaderValue(R.string.fragment_select_brand_popular_brands))
      makeList.addAll(popularMakes)
    }
    if (allMakes.isNotEmpty()) {
      makeList.add(SearchFilterHeaderValue(R.string.fragment_select_brand_all_brands))
      makeList.addAll(allMakes)
    }
    // brandsList is refilled in place, replacing the snapshot that onEmpty restores.
    brandsList.clear()
    brandsList.addAll(makeList)
    return makeList
  }
}
