/*
 * Drives the search filter screen for a SearchContract.View. It loads the category and its
 * parameter list, requests the matching advert count after each filter change, and saves or
 * removes the current search as a favorite. All work is launched in this presenter's own scope,
 * which runs on uiContext and switches to ioContext for repository and use-case calls; detachView
 * cancels that scope. The count arrives through the SearchAdvertsPresenter callbacks, and each
 * successful response records the query in searchData, which the favorite toggle needs before it
 * can act. The favorite count is kept here and changed by one after each successful save or
 * removal.
 */
package uz.avtoelon.search.presentation.view

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kz.albevo.fetcher.Fetcher
import kz.albevo.sdk.api.models.Category
import kz.albevo.sdk.api.models.Parameter
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.api.models.search.Sort
import kz.albevo.sdk.util.domain.global.application.ResourceManager

import uz.avtoelon.AppSettings
import uz.avtoelon.R
import uz.avtoelon.analytics.Analytics
import uz.avtoelon.analytics.Measure
import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler
import uz.avtoelon.category.domain.CategoryRepository
import uz.avtoelon.data.errors.ErrorHandler
import uz.avtoelon.favorite.domain.FavoriteSearchRepository
import uz.avtoelon.model.search.SortingGroup
import uz.avtoelon.model.search.SortingGroupsFactory
import uz.avtoelon.post.domain.ParameterRepository
import uz.avtoelon.search.adapter.SearchDataAdapter
import uz.avtoelon.search.analytics.ViewSearchFilterErrorAnalyticsModel
import uz.avtoelon.search.domain.parameters.ExpandableSearchParameter
import uz.avtoelon.search.domain.parameters.FavoriteSearchParameter
import uz.avtoelon.search.domain.presenter.SearchAdvertsPresenter
import uz.avtoelon.search.domain.usecase.SearchAdvertsUseCase
import uz.avtoelon.search.presentation.SavedFavoritesSearchFormElement
import uz.avtoelon.search.presentation.SearchParametersAdapter
import uz.avtoelon.searchresults.data.model.AdvertsSearchResponse
import uz.avtoelon.searchresults.favsearch.presentation.Saved
import uz.avtoelon.searchresults.favsearch.presentation.SearchQueryData
import uz.avtoelon.searchresults.favsearch.presentation.SearchStatus
import uz.avtoelon.searchresults.favsearch.presentation.UnSaved

import kotlin.coroutines.CoroutineContext

private const val VIEW_SEARCH_FILTER_ERROR_KEY = "view_search_filter_error"

private const val CAR_CATEGORY_ID_KEY: Long = 2

private const val EXPANDABLE_SEARCH_PARAMETER_POSITION = 10

private const val FAVORITE_SEARCH_PARAMETER_POSITION = 0

private const val NO_DELETED_ITEMS_VALUE = 0

private const val SORT_SELECTION_NONE = -1

private const val SORT_SELECTION_DEFAULT = 0

private const val INCREMENT = 1

private const val DECREMENT = -1


private const val NO_SAVED_DATE_VALUE = -1L


@Suppress("LongParameterList")
class SearchPresenter(
    val searchAdvertsUseCase: SearchAdvertsUseCase,
    val favoriteSearchRepository: FavoriteSearchRepository,
    private val parameterRepository: ParameterRepository,
    val categoryRepository: CategoryRepository,
    private val errorHandler: ErrorHandler,
    private val searchParamsAdapter: SearchParametersAdapter,
    private val resourceManager: ResourceManager,
    private val sortFactory: SortingGroupsFactory,
    private val analyticsHandler: CrossPlatformAnalyticsHandler,
    private val analytics: Analytics,
    private val uiContext: CoroutineContext = Dispatchers.Main,
    val ioContext: CoroutineContext = Dispatchers.IO,
    private val fetcher: Fetcher
) : SearchContract.Presenter, SearchAdvertsPresenter, CoroutineScope {

    /**
     * Set by attachView. Every call on it uses ?., so results that arrive after detachView are
     * dropped.
     */
    var view: SearchContract.View? = null

    private val defaultJob = Job()
    /**
     * Every launch runs on uiContext under defaultJob, so cancelling defaultJob in detachView
     * cancels all of them.
     */
    override val coroutineContext: CoroutineContext
        get() = defaultJob + uiContext

    /**
     * The number of saved favorite searches; loaded in startParametersLoading and changed by plus
     * or minus one in handleFavoriteChanges.
     */
    private var favoriteSearchCount: Int = 0
    /**
     * The total from the last count response as text, handed to the view when the search button is
     * pressed; null until a response arrives.
     */
    private var foundAdvertCountStr: String? = null
    private var isFavoriteSearch: Boolean = false
    /**
     * The running save or remove job; onSaveFavoriteClicked ignores taps while it has not
     * completed.
     */
    private var favoriteJob: Job? = null
    /**
     * The job of the pending advert-count request; it is cancelled whenever a new request starts.
     */
    private var counterJob: Job = Job()

    /**
     * Holds the builder of the last successful count response. Its searchQuery is null until then,
     * which blocks the favorite toggle and the error analytics.
     */
    private var searchData: SearchQueryData = SearchQueryData(null)

    override fun attachView(view: SearchContract.View) {
        this.view = view
    }

    override fun detachView() {
        defaultJob.cancel()
        view = null
    }

    override fun onSearchFirstCreate(builder: SearchQueryBuilder, categoryId: Long) {
        view?.sendSearchShownEvent(builder, categoryId)
    }

    override fun onStart(builder: SearchQueryBuilder, searchState: SearchDataAdapter.SavedState?) {
        startParametersLoading(builder, searchState)
    }

    override fun onClearClicked() {
        analytics.sendEvent(Measure.Event.CleanAll)
        view?.clearData()
    }

    override fun onNeedToLoadAdvertCount(builder: SearchQueryBuilder, delay: Long) {
        startAdvertsCountLoaded(builder, delay)
    }

    /**
     * Changes the builder passed in; no new count request is started here.
     */
    override fun onSortSelected(sortingGroup: SortingGroup, builder: SearchQueryBuilder) {
        analytics.sendEvent(Measure.Event.SortChosen.setAction(sortingGroup.action))
        builder.sort = sortingGroup.sort
    }

    /**
     * foundAdvertCountStr comes from the most recent completed response, or is null if none has
     * arrived.
     */
    override fun onSearchButtonClicked(builder: SearchQueryBuilder, searchState: SearchDataAdapter.SavedState) {
        AppSettings.saveSearchesCount(true)
        view?.openAdvertsList(builder, searchState, foundAdvertCountStr)
        view?.sendSearchSubmittedEvent(builder, foundAdvertCountStr)
    }

    override fun onFavoritesCountClicked() {
        sendOpenFavoritesEvent()
        view?.openFavorites()
    }

    /**
     * A tap toggles the state: the analytics event gets the target state, and the job removes the
     * search when it is currently a favorite and saves it otherwise.
     */
    override fun onSaveFavoriteClicked() {
        val searchQuery = searchData.searchQuery ?: return
        if (favoriteJob?.isCompleted == false) return

        view?.showBottomProgress()

        view?.handleFavoriteSearchEvent(!isFavoriteSearch, searchQuery)

        favoriteJob = if (isFavoriteSearch) handleRemoveSearch(searchQuery) else handleSaveSearch(searchQuery)
    }

    override fun onCategoryNotFoundErrorDialogClicked() {
        view?.openSyncAccounts()
        view?.popBackToList()
    }

    /**
     * If the category cannot be loaded, the error dialog is shown and loading stops. A missing
     * favorites count counts as 0. The count row is set up after showParameters, because the view
     * inserts it into the list that is already filled.
     */
    private fun startParametersLoading(builder: SearchQueryBuilder,
                                       searchState: SearchDataAdapter.SavedState?) = launch {
        view?.showProgress()
        val categoryId = getCategoryId(builder)
        val category = withContext(ioContext) {
            categoryRepository.getCategory(categoryId)
        }.result
        if (category == null) {
            view?.showCategoryNotFoundErrorDialog(
                resourceManager.getString(R.string.fragment_search_category_not_found)
            )
            return@launch
        }
        favoriteSearchCount = withContext(ioContext) {
            favoriteSearchRepository.getFavoriteSearchesCount()
        }.result ?: 0
        val parameters = loadParameterList(categoryId, category)
        view?.hideProgress()
        view?.showParameters(category, parameters, builder, searchState)
        setupFavoriteCount()
    }

    /**
     * The use case calls this from ioContext; launch moves the view updates back to uiContext.
     */
    override fun onAdvertisementsLoaded(
        advertsSearchResponse: AdvertsSearchResponse,
        searchQueryBuilder: SearchQueryBuilder
    ) {
        launch {
            handleSearchResponse(advertsSearchResponse, searchQueryBuilder)
            view?.hideBottomProgress()
        }
    }

    /**
     * The toast is always shown; the analytics event is sent only once a successful response has
     * set a search query.
     */
    override fun onAdvertisementsLoadError(exception: Exception) {
        launch {
            view?.hideBottomProgress()
            view?.showError(errorHandler.getErrorMessage(exception))

            val searchQuery = searchData.searchQuery ?: return@launch
            val viewSearchFilterErrorAnalyticsModel =
                ViewSearchFilterErrorAnalyticsModel(errorHandler.getErrorMessage(exception), searchQuery)
            analyticsHandler.sendEvent("view_search_filter_error", viewSearchFilterErrorAnalyticsModel)
        }
    }

    /**
     * The list is fetched on ioContext, and a null result becomes an empty list. For category 2
     * with the remote flag on, the repository reorders the parameters and an
     * ExpandableSearchParameter is inserted at index 10. The favorite row goes to index 0 first,
     * so the expandable row follows the favorite row and nine parameter rows.
     */
    private suspend fun loadParameterList(categoryId: Long, category: Category): MutableList<out Parameter> {
        return withContext(ioContext) {
            var parameters = parameterRepository.getParameterList(categoryId, 1).result ?: emptyList()
            val isNewDesignEnabled = fetcher.getBoolean("new_design_search_filter_enabled")

            if (isNewDesignEnabled && categoryId == 2L) {
                parameters = getParametersOrderedAccordingToNewDesign(parameters)
            }
            val favoriteText = resourceManager.getString(R.string.fragment_search_favorites_save_text)
            val mutableList = searchParamsAdapter.makeSearchDataParams(category, parameters).toMutableList()
            mutableList.add(FAVORITE_SEARCH_PARAMETER_POSITION, FavoriteSearchParameter(false, favoriteText))
            if (isNewDesignEnabled && categoryId == 2L) {
                mutableList.add(EXPANDABLE_SEARCH_PARAMETER_POSITION, ExpandableSearchParameter())
            }
            mutableList
        }
    }

    private fun getParametersOrderedAccordingToNewDesign(parameters: List<Parameter>): List<Parameter> {
        return parameterRepository
            .getFilteredOutParametersForSearchFilterNewDesign(parameters)
    }

    /**
     * Example: catIds [7] gives 7; an empty catIds gives 2.
     */
    private fun getCategoryId(builder: SearchQueryBuilder): Long {
        return builder.catIds.firstOrNull()?.toLong() ?: 2
    }

    /**
     * Debounces counting: the previous request is cancelled before the new delay starts. With a
     * 500 ms delay, two changes 200 ms apart cancel the first while it waits, so only the second
     * query reaches the use case. A delay of 0 or less requests at once.
     */
    private fun startAdvertsCountLoaded(
        searchQB: SearchQueryBuilder,
        loadDelayDuration: Long
    ) {
        counterJob.cancel()
        counterJob = launch {
            if (loadDelayDuration > 0) delay(loadDelayDuration)
            view?.showBottomProgress()
            withContext(ioContext) {
                searchAdvertsUseCase.onSearchAdvert(searchQB, this@SearchPresenter)
            }
        }
    }

    /**
     * Each response refreshes the button count, the sort and the favorite status, and stores this
     * builder for later favorite toggling.
     */
    private fun handleSearchResponse(result: AdvertsSearchResponse, builder: SearchQueryBuilder) {
        val favoriteId = result.favoriteId
        foundAdvertCountStr = result.total.toString()
        view?.showAdvertCount(result.total.toInt())
        setupSort(result.sortList)
        searchData = SearchQueryData(builder)
        isFavoriteSearch = isFavoriteSearch(favoriteId)
        view?.setFavoriteStatus(getFavoriteStatus(isFavoriteSearch))
    }

    /**
     * Example: with sorts [price, date (selected)] the index is 1; with none selected it falls
     * back to 0.
     */
    private fun setupSort(sortList: List<Sort>) {
        val checked = sortList.indexOfFirst { it.isSelected }.let { if (it != -1) it else 0 }
        view?.showSort(sortFactory.createSortingGroups(sortList), checked)
    }

    private fun sendOpenFavoritesEvent() {
        analyticsHandler.sendEvent("funnels_click_favorite_in_search_filter")
    }

    /**
     * A null result becomes 0, and 0 counts as failure: only the progress is hidden and the search
     * stays a favorite. Any other value lowers the count by one.
     */
    private fun handleRemoveSearch(param: SearchQueryBuilder) = launch {
        val response = withContext(ioContext) {
            favoriteSearchRepository.removeSearchFromFavorite(param)
        }.result ?: 0
        if (response == 0) {
            view?.hideBottomProgress()
            return@launch
        }
        handleFavoriteChanges(-1, false)
        isFavoriteSearch = false
    }

    /**
     * A null id becomes -1, which isFavoriteSearch treats as failure. Any other id, for example
     * 42, marks the search saved and raises the count by one.
     */
    private fun handleSaveSearch(searchQuery: SearchQueryBuilder) = launch {
        val id = withContext(ioContext) {
            favoriteSearchRepository.addSearchToFavorite(searchQuery)
        }.result ?: -1L
        if (isFavoriteSearch(id).not()) {
            view?.hideBottomProgress()
            return@launch
        }
        handleFavoriteChanges(1, true)
        isFavoriteSearch = true
    }

    private fun handleFavoriteChanges(countDifference: Int, isFavorite: Boolean) {
        view?.setFavoriteStatus(getFavoriteStatus(isFavorite))
        favoriteSearchCount += countDifference
        setupFavoriteCount()
        view?.hideBottomProgress()
        view?.clearViewFocus()
        view?.hideKeyboard()
    }

    /**
     * Example: a count of 0 removes the row, and a count of 3 shows a row built with 3.
     */
    private fun setupFavoriteCount() {
        if (favoriteSearchCount < 1) {
            view?.hideFavoriteCount()
        } else {
            view?.showFavoriteCount(SavedFavoritesSearchFormElement(favoriteSearchCount))
        }
    }

    private fun getFavoriteStatus(isFavorite: Boolean): SearchStatus = if (isFavorite) {
        Saved(resourceManager.getString(R.string.fragment_search_favorites_saved_text))
    } else {
        UnSaved(resourceManager.getString(R.string.fragment_search_favorites_save_text))
    }

    private fun isFavoriteSearch(id: Long) = id != -1L
}
