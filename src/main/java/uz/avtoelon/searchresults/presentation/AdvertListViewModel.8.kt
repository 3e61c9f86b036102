package uz.avtoelon.searchresults.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.authentication.presentation.model.SingleLiveEvent
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.api.models.search.SearchResponse
import uz.avtoelon.advertlist.domain.controller.AdvertListController
import uz.avtoelon.advertlist.domain.model.AdvertsLoadType
import uz.avtoelon.advertlist.router.AdvertListData
import uz.avtoelon.advertlist.state.AdvertListUserAction
import uz.avtoelon.currency.CurrencyChangeListener
import uz.avtoelon.data.errors.ErrorHandler
import uz.avtoelon.deeplink.domain.ScreenDataObserver
import uz.avtoelon.favorite.domain.FavoriteAdvertsObserver
import uz.avtoelon.navigation.view.TabScreenFlowListener
import uz.avtoelon.news.domain.LoadNewsPresenter
import uz.avtoelon.nps.domain.model.ShowCsatCesData
import uz.avtoelon.nps.domain.presenter.ShowCsatCesListener
import uz.avtoelon.nps.domain.strategy.ShowCsatCesStrategy
import uz.avtoelon.nps.presentation.NpsSectionCategoryLabelsProvider
import uz.avtoelon.searchresults.domain.AdvertSearchListPresenter
import uz.avtoelon.searchresults.domain.model.OwnAdvertPromote
import uz.avtoelon.searchresults.presentation.analytics.AdvertListAnalyticsFacade
import uz.avtoelon.searchresults.presentation.analytics.OwnAdvertPromoteAnalyticsFacade
import uz.avtoelon.searchresults.presentation.model.AdvertsSearchViewDataList
import uz.avtoelon.searchresults.presentation.model.SectionCategoryLabelsCacheData

class AdvertListViewModel(
    private val advertListData: AdvertListData,
    private val errorHandler: ErrorHandler,
    private val analyticsFacade: AnalyticsFacade,
    private val advertListAnalyticsFacade: AdvertListAnalyticsFacade,
    private val sectionCategoryLabelsProvider: NpsSectionCategoryLabelsProvider,
    private val isRootScreen: Boolean,
    private val topErrorVisibilityManager: TopErrorVisibilityManager,
    private val showFilterInteractedCesStrategy: ShowCsatCesStrategy,
    private val ownAdvertPromoteAnalyticsFacade: OwnAdvertPromoteAnalyticsFacade,
    private val ioContext: CoroutineContext
) : ViewModel(),
    AdvertListController,
    ScreenDataObserver,
    CurrencyChangeListener,
    TopErrorVisibilityListener,
    AdvertSearchListPresenter,
    TabScreenFlowListener,
    ShowCsatCesListener,
    FavoriteAdvertsObserver,
    LoadNewsPresenter {

    /**
     * Holds the adverts of the last refresh; it is cleared and refilled on every refresh.
     */
    private val advertList = mutableListOf<Advertisement>()

    private val searchQueryBuilderLiveData = MutableLiveData<SearchQueryBuilder>()

    private val animationLiveData = SingleLiveEvent<AdvertListLoadingAnimation>()

    private val loadErrorResultLiveData = SingleLiveEvent<AdvertListLoadErrorResult>()

    private val lastAdvertListUserActionLiveData = MutableLiveData<AdvertListUserAction>()

    private val advertListLiveData = MutableLiveData<AdvertsSearchViewDataList>()

    // start values for paging

    private var currentOffset: Long = 0
    private var totalCount: Long = 0

    private var topErrorText: String? = null

    private var sectionCategoryLabelsCache: SectionCategoryLabelsCacheData? = null

    internal var isFilterInteractedCesShown = false

    /**
     * A Section list always answers with its tile title, whatever categoryId is passed; the label
     * cache is neither read nor updated then.
     */
    internal fun getSectionLabel(categoryId: Long?): String? {
        if (advertListData is AdvertListData.Section) {
            return advertListData.tile.title.ru
        }

        if (categoryId == null) {
            return null
        }

        // не было смены categoryId -> возвращаем закешированное значение sectionLabel
        if (categoryId == sectionCategoryLabelsCache?.categoryId) {
            return sectionCategoryLabelsCache?.sectionCategoryLabelsPair?.first
        }

        // категория больше не такая же -> обновляем кеш и возвращаем новый sectionLabel
        val sectionCategoryLabelsPair =
            sectionCategoryLabelsProvider.getSectionCategoryLabelPair(categoryId)

        // The pair is cached even when the provider returns null, so a repeated id returns null
        // without asking the provider again.
        return SectionCategoryLabelsCacheData(
            categoryId = categoryId,
            sectionCategoryLabelsPair = sectionCategoryLabelsPair
        ).apply {
            sectionCategoryLabelsCache = this
        }.sectionCategoryLabelsPair?.first
    }

    internal fun getCategoryLabel(categoryId: Long?): String? {
        if (categoryId == null) {
            return null
        }

        // не было смены categoryId -> возвращаем закешированное значение categoryLabel
        if (categoryId == sectionCategoryLabelsCache?.categoryId) {
            return sectionCategoryLabelsCache?.sectionCategoryLabelsPair?.second
        }

        // категория больше не такая же -> обновляем кеш и возвращаем новый categoryLabel
        val sectionCategoryLabelsPair =
            sectionCategoryLabelsProvider.getSectionCategoryLabelPair(categoryId)

        return SectionCategoryLabelsCacheData(
            categoryId = categoryId,
            sectionCategoryLabelsPair = sectionCategoryLabelsPair
        ).apply {
            sectionCategoryLabelsCache = this
        }.sectionCategoryLabelsPair?.second
    }

    private fun startFilterInteractedCes() {
        // Runs only for search lists, and at most once while isFilterInteractedCesShown stays set;
        // other list types never trigger this survey.
        if (advertListData !is AdvertListData.Search) return
        if (isFilterInteractedCesShown) return

        viewModelScope.launch(ioContext) {
            val query = (advertListData as AdvertListData.Search).searchQueryBuilder.query
            // true when at least one filter group has a selected value
            val isSearchConfirmed = query.values.any { values -> values.isNotEmpty() }

            showFilterInteractedCesStrategy.execute(
                ShowCsatCesData(
                    isSearchConfirmed = isSearchConfirmed,
                    sectionLabel = "filter_interacted"
                ),
                this@AdvertListViewModel
            )
        }
    }

    // region Error
    private fun onErrorTopReloadClicked() {
        viewModelScope.launch(ioContext) {
            advertListAnalyticsFacade.sendMainPageClickError(errorText = topErrorText)
        }
    }

    private fun onErrorTopShown() {
        viewModelScope.launch(ioContext) {
            advertListAnalyticsFacade.sendAdvertListViewError(
                errorText = topErrorText,
                isRootScreen = isRootScreen,
                isHotAdvertList = isHot(),
                searchQueryBuilder = searchQueryBuilderLiveData.value
            )
        }
    }

    @Deprecated(
        message = "Нежелательно использовать данный метод, т.к. он возвращает правильный categoryId только для двух кейсов.В остальных случаях возвращает categoryId легковых.",
        replaceWith = ReplaceWith("getCategoryIdOrNull()")
    )
    /**
     * Falls back to 2 when no action has been recorded yet and for every action except
     * SelectedCategory and Searched, even though those actions carry their own categoryId.
     */
    private fun getCategoryId(): Long {
        var categoryId = 2L
        val action = lastAdvertListUserActionLiveData.value ?: return categoryId
        when (action) {
            is AdvertListUserAction.SelectedCategory -> categoryId = action.categoryId
            is AdvertListUserAction.Searched -> categoryId = action.categoryId
            is AdvertListUserAction.SelectedNoSearchButtonCategory -> {}
            is AdvertListUserAction.SearchRecommendation -> {}
            is AdvertListUserAction.SearchSavedList -> {}
            is AdvertListUserAction.SearchSubscription -> {}
        }

        return categoryId
    }

    private fun getCategoryIdOrNull(): Long? {
        // Null only when no user action has been recorded; every action type supplies its
        // categoryId.
        val action = lastAdvertListUserActionLiveData.value ?: return null
        var categoryId: Long? = null
        when (action) {
            is AdvertListUserAction.SelectedCategory -> categoryId = action.categoryId
            is AdvertListUserAction.SelectedNoSearchButtonCategory -> categoryId = action.categoryId
            is AdvertListUserAction.Searched -> categoryId = action.categoryId
            is AdvertListUserAction.SearchSubscription -> categoryId = action.categoryId
            is AdvertListUserAction.SearchRecommendation -> categoryId = action.categoryId
            is AdvertListUserAction.SearchSavedList -> categoryId = action.categoryId
        }

        return categoryId
    }

    // endregion Error

    // region Animation
    private fun handleAdvertsLoadedAnimation() {
        // Always three placeholder items in the non-hot style, whatever the page size.
        animationLiveData.value = AdvertListLoadingAnimation.Advert(
            itemCount = 3,
            isHot = false
        )
    }
    // endregion Animation

    // region Action
    private fun handleAdvertsLoadedFailure(exception: Exception) {
        // Stored before onErrorTopShown, which sends this text in its analytics event.
        topErrorText = errorHandler.getErrorMessage(exception)
        // Emptiness here is read from the published LiveData, while the stub check below reads
        // advertList.
        topErrorVisibilityManager.onLoadFailed(isAdvertListEmpty())
        onErrorTopShown()

        // The full-screen error stub appears only when no adverts are held; otherwise the current
        // list stays on screen and only the top error is involved.
        if (advertList.isEmpty()) {
            loadErrorResultLiveData.value = AdvertListLoadErrorResult(
                errorHandler.getErrorMessage(exception),
                getAdvertListLoadErrorStubViewData(exception)
            )
        }
    }

    private fun isAdvertListEmpty(): Boolean {
        return advertListLiveData.value?.adverts.isNullOrEmpty()
    }

    /**
     * True only while the top error manager reports the Shown state.
     */
    private fun isTopErrorLoading(): Boolean {
        return topErrorVisibilityManager.loadingType == AdvertListTopErrorLoading.Shown
    }

    private fun handleAdvertsLoadedSuccess(loadType: AdvertsLoadType, result: SearchResponse) {
        // Paging position and total come from the server response and are saved before the list is
        // rebuilt.
        currentOffset = result.offset
        totalCount = result.total

        handleAdvertsLoadType(loadType, result)
        topErrorVisibilityManager.onLoadSuccess()
    }

    private fun sendViewListingEvent(searchId: String, advertsCount: Long) {
        viewModelScope.launch(ioContext) {
            advertListAnalyticsFacade.sendViewListingAnalytics(
                searchQueryBuilder = getSearchQueryBuilder(advertListData),
                listType = getListType(),
                advertListData = advertListData,
                searchId = searchId,
                fromSearchId = getLatestSearchId(),
                fromSearchSource = getLatestSearchSource(),
                advertsCount = advertsCount,
                isLightCar = false
            )
        }
    }

    private fun sendProlongAdvertShowEvent(advertId: Long) {
        // The advert id is sent as a string parameter.
        analyticsFacade.sendEvent(
            "view_button_re_on_listing",
            EventParameter("advert_id", advertId.toString())
        )
    }

    private fun sendProlongAdvertClickedEvent(advertId: Long) {
        analyticsFacade.sendEvent(
            "click_button_re_on_listing",
            EventParameter("advert_id", advertId.toString())
        )
    }

    private fun handleAdvertsLoadType(
        loadType: AdvertsLoadType,
        result: SearchResponse
    ) {
        val adverts = result.advertisements
        val isSavedSearch = result.isSavedSearch
        val listType = result.listType
        // A missing banner text is passed on as an empty string, never null.
        val searchBannerText = result.searchBannerText.orEmpty()
        val ownAdvertPromote = result.ownAdvertPromote
        val regionTitleBlock = result.regionTitleBlock
        val priceTitleBlock = result.priceTitleBlock

        val viewDataList = AdvertsSearchViewDataList(
            adverts = adverts,
            isSavedSearch = isSavedSearch,
            listType = listType,
            searchBannerText = searchBannerText,
            ownAdvertPromote = ownAdvertPromote,
            regionTitleBlock = regionTitleBlock,
            priceTitleBlock = priceTitleBlock
        )

        // Only a refresh replaces sorts and reloads news; LoadMore leaves both as they were.
        when (loadType) {
            AdvertsLoadType.Refresh -> {
                handleRefreshAdverts(viewDataList)
                handleSorts(result.sortList)
                loadNews()
            }
            AdvertsLoadType.LoadMore -> {
                handleLoadMoreAdverts(viewDataList)
            }
        }

        // Sent after every successful page load, refresh or load more, whenever the response
        // carries a promote block.
        sendOwnAdvertPromoteAnalytics(result.ownAdvertPromote)
    }

    private fun sendOwnAdvertPromoteAnalytics(ownAdvertPromote: OwnAdvertPromote?) {
        if (ownAdvertPromote == null) return
        ownAdvertPromoteAnalyticsFacade.sendOwnAdvertPromoteShownEvent(ownAdvertPromote.advertId)
    }

    private fun handleRefreshAdverts(viewDataList: AdvertsSearchViewDataList) {
        // A refresh replaces the whole in-memory list rather than appending to it.
        advertList.clear()
        advertList.addAll(viewDataList.adverts)
        // On an empty result advertListLiveData keeps its previous value and the save-search
        // button state is not updated.
        if (advertList.isNullOrEmpty()) {
            handleFullEmptyResult()
            return
        }

        advertListLiveData.value = viewDataList
        shouldShowSaveSearchButton(viewDataList.isSavedSearch)
    }
    // endregion Action
}
