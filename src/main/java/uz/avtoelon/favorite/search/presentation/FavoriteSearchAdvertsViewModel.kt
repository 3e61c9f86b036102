/*
 * Loads paged adverts for a saved search query and publishes everything the screen shows through
 * LiveData: the full list, appended pages, loading animation, errors, sort options, title and a
 * counter badge. Start, refresh, sort changes and load-more requests all go through loadAdverts.
 * It launches a coroutine on the main thread, sets the offset on the shared query builder, calls
 * the repository on ioContext, and then hands the response to the result handlers. Those handlers
 * update the accumulated list, the offset and the total, which the next load-more check reads.
 * Clearing the ViewModel cancels the parent job, which stops any pending loads.
 */
package uz.avtoelon.favorite.search.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.api.models.search.SearchResponse
import kz.albevo.sdk.api.models.search.Sort
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.R
import uz.avtoelon.advertlist.domain.SearchAdvertRepository
import uz.avtoelon.advertlist.domain.controller.AdvertListController
import uz.avtoelon.advertlist.domain.model.AdvertsLoadType
import uz.avtoelon.data.errors.ErrorHandler
import uz.avtoelon.favorite.search.presentation.loader.FavoriteSearchAdvertsLoadingAnimation
import uz.avtoelon.favorite.search.presentation.loader.FavoriteSearchAdvertsLoadingError
import uz.avtoelon.favorite.search.presentation.model.FavoriteSearchAdvertsCounter
import uz.avtoelon.favorite.search.presentation.model.SortButtonData
import uz.avtoelon.model.search.SortingGroup
import uz.avtoelon.model.search.SortingGroupsFactory

/**
 * Offset of the first page; every Refresh restarts paging from here.
 */
private const val INIT_OFFSET = 0L
/**
 * Passed as the last visible index to hide the counter badge, because the badge only shows for
 * indexes above zero.
 */
private const val INVISIBLE_INDEX_FOR_COUNT_ITEM = -1L
private const val DEFAULT_LAST_VISIBLE_INDEX_FOR_COUNT_ITEMS = 1L
/**
 * Page size used both to step the offset and to detect that no further pages remain.
 */
private const val DEFAULT_ADVERT_LIMIT = 20L
private const val EMPTY_BODY = ""
/**
 * Equals the value indexOfFirst returns when no sort option is marked selected.
 */
private const val SORT_SELECTION_NONE = -1
private const val SORT_SELECTION_DEFAULT = 0

/**
 * Acts as its own coroutine scope, so every load runs as a child of the job field.
 */
class FavoriteSearchAdvertsViewModel(private var searchQueryBuilder: SearchQueryBuilder,
                                     private val title: String,
                                     internal val searchAdvertRepository: SearchAdvertRepository,
                                     private val resourceManager: ResourceManager,
                                     private val errorHandler: ErrorHandler,
                                     internal val ioContext: CoroutineContext = Dispatchers.IO,
                                     private val sortFactory: SortingGroupsFactory) : ViewModel(), LifecycleObserver, AdvertListController, CoroutineScope {

    /**
     * Set from the server's response offset after each successful load, not from a local count;
     * load-more adds the page size to it.
     */
    internal var currentOffset: Long = INIT_OFFSET
    private var totalCount: Long = 0
    /**
     * Parent of every launched load; cancelling it in onCleared stops them all.
     */
    private val job: CompletableJob = Job()
    /**
     * Tracks only the latest load-more so that scrolling cannot start a second one while it runs.
     */
    private var loadMoreJob: Job? = null
    /**
     * All adverts loaded so far. The list LiveData is given this same object on refresh, so later
     * appends also change the list it holds.
     */
    private val advertList: MutableList<Advertisement> = mutableListOf()

    //LiveData
    private val animationMutable = TorvilioMutableLiveData<FavoriteSearchAdvertsLoadingAnimation>()
    private val errorMutable = TorvilioMutableLiveData<FavoriteSearchAdvertsLoadingError>()
    private val navigationMutable = TorvilioMutableLiveData<FavoriteSearchAdvertsNavigation>()
    private val advertListMutable = MutableLiveData<List<Advertisement>>()
    /**
     * Receives only the newly fetched page on load-more, not the whole list.
     */
    private val advertListLoadMutable = TorvilioMutableLiveData<List<Advertisement>>()
    private val sortButtonMutable = MutableLiveData<SortButtonData>()
    private val titleMutable = MutableLiveData<String>()
    private val advertListItemsCounterMutable = MutableLiveData<FavoriteSearchAdvertsCounter>()
    /**
     * Main dispatcher, so LiveData values can be assigned directly inside launched blocks.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onRefresh() {
        loadAdverts(AdvertsLoadType.Refresh, searchQueryBuilder)
    }

    override fun onNeedsToLoadMore() {
        //список адвертов полностью загружен, подгрузку не делаем
        if (totalCount - DEFAULT_ADVERT_LIMIT <= currentOffset) return
        if (loadMoreJob?.isActive == true) return

        loadMoreJob = loadAdverts(AdvertsLoadType.LoadMore, searchQueryBuilder)
    }

    override fun onCleared() {
        // Cancels the Job in this context, which is the job field and therefore every child load.
        coroutineContext.cancel()
    }

    fun getAnimationLiveData(): LiveData<FavoriteSearchAdvertsLoadingAnimation> {
        return animationMutable
    }

    fun getErrorLiveData(): LiveData<FavoriteSearchAdvertsLoadingError> {
        return errorMutable
    }

    fun getNavigationLiveData(): LiveData<FavoriteSearchAdvertsNavigation> {
        return navigationMutable
    }

    fun getAdvertsListLiveData(): LiveData<List<Advertisement>> {
        return advertListMutable
    }

    fun getAdvertsListLoadLiveData(): LiveData<List<Advertisement>> {
        return advertListLoadMutable
    }

    fun getSortButtonDataLiveData(): LiveData<SortButtonData> {
        return sortButtonMutable
    }

    fun getTitleLiveData(): LiveData<String> {
        return titleMutable
    }

    fun getAdvertsListItemsCounterLiveData(): LiveData<FavoriteSearchAdvertsCounter> {
        return advertListItemsCounterMutable
    }

    fun onScrolled(lastVisibleItem: Long) {
        // The badge is shown only when lastVisibleItem is greater than 0.
        val counter = FavoriteSearchAdvertsCounter(shouldShowAdvertCounterBadge(lastVisibleItem), lastVisibleItem, totalCount)
        advertListItemsCounterMutable.value = counter
    }

    fun onAdvertSelected(advert: Advertisement) {
        navigationMutable.value = FavoriteSearchAdvertsNavigation.AdvertDetails(advert)
    }

    fun onSortSelected(sortingGroup: SortingGroup) {
        // Mutates the shared builder, so this sort also applies to all later refreshes and
        // load-mores.
        searchQueryBuilder.sort = sortingGroup.sort
        loadAdverts(AdvertsLoadType.Refresh, searchQueryBuilder)
    }

    /**
     * Runs only if this ViewModel is registered as an observer of a lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        handleStartLoading()
        handleTitle()
    }

    private fun handleStartLoading() {
        // Loads only when nothing is loaded yet, so returning to the screen keeps the existing
        // list.
        if (advertList.isEmpty())
            loadAdverts(AdvertsLoadType.Refresh, searchQueryBuilder)
    }

    internal fun handleAdvertsLoadingAnimation(loaderId: Int) {
        // Refresh passes 0 and load-more passes 1 as the loader id.
        val animation = FavoriteSearchAdvertsLoadingAnimation.Advert(loaderId, true)
        animationMutable.value = animation
    }

    internal fun handleAdvertsLoadedAnimation() {
        val animation = FavoriteSearchAdvertsLoadingAnimation.Advert(3, false)
        animationMutable.value = animation
    }

    internal fun handleAdvertsLoadedResult(loadType: AdvertsLoadType, searchResponse: Response<SearchResponse, Exception>) {
        when (searchResponse) {
            is Response.Success -> {
                val advertResponse = searchResponse.result
                handleAdvertsLoadedSuccess(loadType, advertResponse)
            }

            is Response.Error -> {
                // Hides the counter badge before reporting the failure.
                handleItemsCount(INVISIBLE_INDEX_FOR_COUNT_ITEM)
                val exception = searchResponse.error
                handleAdvertsLoadedFailure(exception)
            }
        }
    }

    private fun handleAdvertsLoadedFailure(exception: Exception) {

        val errorMessage = errorHandler.getErrorMessage(exception)
        // With nothing shown yet, the error replaces the list. Otherwise a snackbar is shown and
        // the loaded adverts stay visible.
        errorMutable.value = if ((advertListMutable.value == null) || advertListMutable.value?.isEmpty()!!) {
            FavoriteSearchAdvertsLoadingError.List(errorMessage)
        } else {
            FavoriteSearchAdvertsLoadingError.Snackbar(errorMessage)
        }
    }

    private fun handleAdvertsLoadedSuccess(loadType: AdvertsLoadType, advertResponse: SearchResponse) {

        // The next load-more check compares these values, so they are updated before anything
        // else.
        currentOffset = advertResponse.offset
        totalCount = advertResponse.total

        val adverts = advertResponse.advertisements

        // Applied before the empty check so that the accumulated list reflects this response
        // first.
        handleAdvertsLoadType(loadType, adverts)

        // Shows the not-found message only when the server reports a total of zero and nothing has
        // accumulated.
        if (totalCount == 0L && advertList.isEmpty()) {
            handleEmptyResult()
            handleItemsCount(INVISIBLE_INDEX_FOR_COUNT_ITEM)
            return
        }
        if (loadType == AdvertsLoadType.Refresh) {
            // Only a refresh resets the counter to 1. Load-more leaves the counter to onScrolled.
            handleItemsCount(DEFAULT_LAST_VISIBLE_INDEX_FOR_COUNT_ITEMS) // устанавливем количество в 1 при первой загрузке
        }
        // Emitted after each non-empty success, replacing any earlier error or not-found state.
        val error = FavoriteSearchAdvertsLoadingError.List(EMPTY_BODY, true)
        errorMutable.value = error

        val sortList = advertResponse.sortList
        // The sort button is rebuilt from every successful non-empty response.
        setupSort(sortList)
    }

    private fun handleAdvertsLoadType(loadType: AdvertsLoadType, adverts: List<Advertisement>) {
        // Refresh replaces the whole list and publishes it. Load-more appends and publishes only
        // the new page.
        if (loadType is AdvertsLoadType.Refresh) {
            advertList.clear()
            advertList.addAll(adverts)
            advertListMutable.value = advertList
        } else {
            advertList.addAll(adverts)
            advertListLoadMutable.value = adverts
        }
    }

    private fun handleEmptyResult() {
        val messageString = resourceManager.getString(R.string.fragment_list_advert_result_not_found)
        errorMutable.value = FavoriteSearchAdvertsLoadingError.List(messageString)
    }

    private fun handleTitle() {
        titleMutable.value = title
    }

    private fun handleItemsCount(lastVisibleItem: Long) {
        val counter = FavoriteSearchAdvertsCounter(shouldShowAdvertCounterBadge(lastVisibleItem), lastVisibleItem, totalCount)
        advertListItemsCounterMutable.value = counter
    }

    private fun shouldShowAdvertCounterBadge(lastVisibleItem: Long) = lastVisibleItem > 0

    private fun loadAdverts(loadType: AdvertsLoadType, builder: SearchQueryBuilder): Job {
        return launch {
            // For example, load-more at a current offset of 20 requests offset 40, while refresh
            // always requests 0.
            val offset = when (loadType) {
                is AdvertsLoadType.LoadMore -> {
                    handleAdvertsLoadingAnimation(1)
                    currentOffset + DEFAULT_ADVERT_LIMIT
                }

                is AdvertsLoadType.Refresh -> {
                    handleAdvertsLoadingAnimation(0)
                    INIT_OFFSET
                }
            }

            // The builder is shared with every other load, so the offset written here is what the
            // request uses.
            builder.offset = offset.toInt()
            builder.setWithAdverts(true)
            // The network call runs on ioContext. Execution then resumes on Main before any
            // LiveData is touched.
            val response = withContext(ioContext) {
                searchAdvertRepository.getSearchAdverts(builder, null, latestSearchDate = null)
            }

            // The loading animation stops before the result is handled, for both success and
            // error.
            handleAdvertsLoadedAnimation()
            handleAdvertsLoadedResult(loadType, response)
        }
    }

    private fun setupSort(sortList: List<Sort>) {
        // If no option is marked selected, or the list is empty, the first option is treated as
        // selected.
        var selectedSortIndex = sortList.indexOfFirst { it.isSelected }
        if (selectedSortIndex == SORT_SELECTION_NONE) {
            selectedSortIndex = SORT_SELECTION_DEFAULT
        }

        val sortingGroups = sortFactory.createSortingGroups(sortList)
        val sortButtonData = SortButtonData(sortingGroups, selectedSortIndex)
        sortButtonMutable.value = sortButtonData
    }
}
