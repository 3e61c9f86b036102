package uz.avtoelon.searchresults.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.analytics.core.domain.screenrecorder.AnalyticsScreen
import kz.albevo.analytics.core.domain.screenrecorder.ScreenRecorder
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.authentication.presentation.model.SingleLiveEvent
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.api.models.search.SearchResponse
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.model.getOrNull
import kz.albevo.sdk.util.observer.Observer
import uz.avtoelon.R
import uz.avtoelon.advertlist.domain.controller.AdvertListController
import uz.avtoelon.advertlist.router.AdvertListData
import uz.avtoelon.advertlist.state.AdvertListUserAction
import uz.avtoelon.analytics.category.CategoryAnalyticsDataFactory
import uz.avtoelon.analytics.domain.HotAdvertsAnalyticsScreen
import uz.avtoelon.analytics.domain.SearchAnalyticsScreen
import uz.avtoelon.category.domain.CategoryAnalyticsRepository
import uz.avtoelon.connection.domain.OnConnectionAvailableNotifier
import uz.avtoelon.currency.CurrencyChangeListener
import uz.avtoelon.deeplink.domain.ScreenDataObserver
import uz.avtoelon.extensions.convertToNumericString
import uz.avtoelon.favorite.domain.FavoriteAdvertsObserver
import uz.avtoelon.navigation.view.TabScreenFlowListener
import uz.avtoelon.news.domain.LoadNewsPresenter
import uz.avtoelon.nps.domain.presenter.ShowCsatCesListener
import uz.avtoelon.personalization.events.domain.PersonalizationEventRepository
import uz.avtoelon.search.analytics.SearchParamsAnalyticsModel
import uz.avtoelon.searchresults.domain.AdvertSearchListPresenter
import uz.avtoelon.searchresults.presentation.analytics.AdvertListAnalyticsFacade
import uz.avtoelon.searchresults.presentation.analytics.HotListAnalyticsModel
import uz.avtoelon.ui.model.ErrorStubViewData

class AdvertListViewModel(
        private val advertListData: AdvertListData,
        private val categoryAnalyticsDataFactory: CategoryAnalyticsDataFactory,
        private val resourceManager: ResourceManager,
        private val personalizationEventRepository: PersonalizationEventRepository,
        private val analyticsFacade: AnalyticsFacade,
        private val advertListAnalyticsFacade: AdvertListAnalyticsFacade,
        private val analyticsScreenRecorder: ScreenRecorder<AnalyticsScreen>,
        private val isRootScreen: Boolean,
        private val categoryAnalyticsRepository: CategoryAnalyticsRepository,
        private val onConnectionAvailableNotifier: OnConnectionAvailableNotifier,
        private val ioContext: CoroutineContext
) : ViewModel(), AdvertListController, ScreenDataObserver, CurrencyChangeListener, TopErrorVisibilityListener, AdvertSearchListPresenter, TabScreenFlowListener, ShowCsatCesListener, FavoriteAdvertsObserver, LoadNewsPresenter {

    /**
     * The value 0 means no scroll position has been recorded yet.
     */
    private var lastVisibleAdvert: Long = 0

    private var listType: String? = null

    internal val searchIdLiveData: MutableLiveData<String> = MutableLiveData()

    private val searchQueryBuilderLiveData: MutableLiveData<SearchQueryBuilder> = MutableLiveData()

    private val  loadErrorResultLiveData: SingleLiveEvent<AdvertListLoadErrorResult> = SingleLiveEvent()

    private val lastAdvertListUserActionLiveData: MutableLiveData<AdvertListUserAction> = MutableLiveData()

    private val shouldShowSaveSearchButtonLiveData: TorvilioMutableLiveData<Boolean> = TorvilioMutableLiveData(false)
    private val shouldCollapseSaveSearchButtonLiveData: TorvilioMutableLiveData<Boolean> = TorvilioMutableLiveData(false)

    private val onConnectionAvailableObserver: Observer<Unit>

    private fun getSearchParamsAnalyticsModel(
        regionAlias: String,
        additionalParams: Map<String, String>
    ): AnalyticsModel {
        // Section and category stay null until a search query builder has been posted.
        val searchQueryBuilder = searchQueryBuilderLiveData.value
        val sectionName = searchQueryBuilder?.let {
            categoryAnalyticsDataFactory.getSectionName(
                searchQueryBuilder
            )
        }
        val categoryName = searchQueryBuilder?.let {
            categoryAnalyticsDataFactory.getCategoryName(
                searchQueryBuilder
            )
        }

        return SearchParamsAnalyticsModel(
            sectionName,
            categoryName,
            regionAlias,
            additionalParams
        )
    }

    // region Analytics
    private fun sendAddAdvertsShownEvent(source: String) {
        analyticsFacade.sendEvent(
            "funnels_show_add_adverts",
            EventParameter("search_adverts_button_source", source)
        )
    }

    private fun sendShowedHotSearchEvent() {
        // A category selection gets the richer event with the optional in_bazaar flag. Every other
        // action, including none, uses the plain hot-listing event.
        if (lastAdvertListUserActionLiveData.value is AdvertListUserAction.SelectedCategory) {
            sendShowedCategoryHotListingEvent()
        } else {
            sendShowedHotListingEvent()
        }
    }

    private fun sendShowedCategoryHotListingEvent() {
        // LiveData values are read when the coroutine runs on ioContext, not when this method is
        // called, so they may have changed in between.
        viewModelScope.launch(ioContext) {
            val hotListAnalyticsModel =
                HotListAnalyticsModel(
                    lastAdvertListUserAction = lastAdvertListUserActionLiveData.value,
                    categoryAnalyticsRepository = categoryAnalyticsRepository
                )
            val analyticsProperties = mutableListOf<Any>(hotListAnalyticsModel)
            val isOnBazaarParameterChosen = isOnBazaarSearchParameterChosen()
            // in_bazaar is added only when bazaar is chosen. When it is not chosen, the parameter
            // is left out rather than sent as a zero.
            if (isOnBazaarParameterChosen) {
                analyticsProperties.add(
                    EventParameter(
                        "in_bazaar",
                        isOnBazaarParameterChosen.convertToNumericString()
                    )
                )
            }
            analyticsFacade.sendEvent(
                eventCode = "view_hot_listing",
                model = analyticsProperties
            )
        }
    }

    private fun sendShowedHotListingEvent() {
        viewModelScope.launch(ioContext) {
            val hotListAnalyticsModel =
                HotListAnalyticsModel(
                    lastAdvertListUserActionLiveData.value,
                    categoryAnalyticsRepository
                )
            analyticsFacade.sendEvent("view_hot_listing", hotListAnalyticsModel)
        }
    }

    private fun sendShowedSearchFromDeeplinkEvent(advertsCount: Long) {
        viewModelScope.launch(ioContext) {
            // The deeplink view event applies only to lists opened from a URI.
            if (advertListData !is AdvertListData.Uri) {
                return@launch
            }

            // URIs containing "hot/" never produce this event.
            if ((advertListData as AdvertListData.Uri).uri.toString().contains("hot/")) {
                return@launch
            }

            // If the builder is not in LiveData yet, it is rebuilt from the URI. If parsing fails,
            // no event is sent.
            val searchQueryBuilder = searchQueryBuilderLiveData.value
                ?: getSearchQueryBuilder((advertListData as AdvertListData.Uri).uri).getOrNull()
                ?: return@launch

            advertListAnalyticsFacade.sendViewListingAnalytics(
                searchQueryBuilder = searchQueryBuilder,
                advertListData = advertListData,
                listType = getListType(),
                uuid = searchIdLiveData.value ?: "",
                advertsCount = advertsCount,
                isDeeplink = true
            )
        }
    }
    // endregion

    // region ScreenDataObserver
    private fun addAnalyticsScreen() {
        if (isHot) {
            analyticsScreenRecorder.add(HotAdvertsAnalyticsScreen)
        } else {
            analyticsScreenRecorder.add(SearchAnalyticsScreen)
        }
    }
    // endregion

    // region news
    private fun getNewsRootPath(): String {
        // With the Uzbek locale, the news path gets a "uz/" prefix.
        return if (isCurrentLocalUz()) {
            "uz/yangiliklar"
        } else {
            "yangiliklar"
        }
    }

    private fun isCurrentLocalUz(): Boolean {
        return LocaleHelper.getInstance().locale == LocaleHelper.LOCALE_UZ
    }
    // endregion

    private fun setPersonalizationSearchQueryBuilder() {
        // Nothing is passed on while no builder has been posted.
        searchQueryBuilderLiveData.value?.let {
            personalizationEventRepository.setSearchQueryBuilder(it)
        }
    }

    private fun unsubscribeNetworkCallback() {
        onConnectionAvailableNotifier.unsubscribe(onConnectionAvailableObserver)
    }


    private fun sendAdvertsLoadedSuccessEvent(result: SearchResponse) {
        viewModelScope.launch(ioContext) {
            // Branches are checked in order, so a root screen always reports as main even when a
            // hot flag is also set. If no branch matches, nothing is sent.
            when {
                isRootScreen -> {
                    advertListAnalyticsFacade.sendMainAdvertListViewContentEvent(
                        totalResultsCount = result.offset,
                        listType = result.listType,
                        uuid = result.uuid ?: ""
                    )
                }
                isSelectedSectionHot -> {
                    advertListAnalyticsFacade.sendHotSectionAdvertListViewContentEvent(
                        totalResultsCount = result.offset,
                        listType = result.listType,
                        uuid = result.uuid ?: "",
                        searchQueryBuilder = searchQueryBuilderLiveData.value,
                        categoryName = tryGetCategoryNameFromLastAdvertUserAction()
                    )
                }
                isSelectedCategoryHot -> {
                    advertListAnalyticsFacade.sendHotCategoryAdvertListViewContentEvent(
                        totalResultsCount = result.offset,
                        listType = result.listType,
                        uuid = result.uuid ?: "",
                        categoryId = getCategoryIdOrNull(),
                        categoryName = tryGetCategoryNameFromLastAdvertUserAction()
                    )
                }
            }
        }
    }

    // region SaveSearch Button

    private fun handleStateSaveSearchButton(lastVisibleItem: Long) {
        // The method stops only on an explicit false, so while the button is shown, scroll
        // positions are tracked.
        if (shouldShowSaveSearchButtonLiveData.value == false) return

        // Zero marks that no position has been stored yet, so the first report only records a
        // baseline and changes nothing.
        if (lastVisibleAdvert == 0L) {
            lastVisibleAdvert = lastVisibleItem
            return
        }

        // Ignore scrolling by a single item in either direction
        if (lastVisibleItem - 1 <= lastVisibleAdvert && lastVisibleAdvert <= lastVisibleItem + 1) {
            return
        }

        // A larger index than the stored one means the list moved down, so the button collapses;
        // scrolling back up expands it. Example: stored 10, new 11 is ignored; new 14 collapses
        // and stores 14; then new 5 expands and stores 5.
        shouldCollapseSaveSearchButtonLiveData.setValue(lastVisibleAdvert < lastVisibleItem)
        lastVisibleAdvert = lastVisibleItem
    }

    // endregion

    private fun getAdvertListLoadErrorStubViewData(exception: Exception): ErrorStubViewData {
        // Connection, DNS and timeout failures share the no-internet stub. Every other exception
        // shows the unknown-error stub.
        return when (exception) {
            is NoConnectionException,
            is UnknownHostException,
            is SocketTimeoutException,
            is ConnectException -> getNoInternetErrorStubViewData()
            else -> getUnknownErrorStubViewData()
        }
    }

    private fun getNoInternetErrorStubViewData(): ErrorStubViewData {
        return ErrorStubViewData(
            resourceManager.getString(R.string.layout_error_stub_view_no_internet_title),
            resourceManager.getString(R.string.layout_error_stub_view_no_internet_description),
            resourceManager.getString(R.string.layout_error_stub_view_no_internet_button)
        )
    }

    private fun getUnknownErrorStubViewData(): ErrorStubViewData {
        return ErrorStubViewData(
            resourceManager.getString(R.string.layout_error_stub_view_unknown_error_title),
            resourceManager.getString(R.string.layout_error_stub_view_unknown_error_description),
            resourceManager.getString(R.string.layout_error_stub_view_unknown_error_button)
        )
    }

    private fun getLoadResultErrorExceptionMessage(): String {
        // Returns an empty string when no error is stored or the stored value is not a load error
        // result.
        return (loadErrorResultLiveData.value as? AdvertListLoadErrorResult)?.exceptionMessage ?: ""
    }


    // Todo нужно бы как то по другому достать из AdvertUserAction.

    private fun tryGetCategoryNameFromLastAdvertUserAction(): String? {
        // Only category selection and search actions carry a category name. Any other action, or
        // no action yet, gives null.
        val lastAdvertUserAction: AdvertListUserAction = lastAdvertListUserActionLiveData.value
            ?: return null
        return when (lastAdvertUserAction) {
            is AdvertListUserAction.SelectedCategory ->
                lastAdvertUserAction.categoryName

            is AdvertListUserAction.Searched -> lastAdvertUserAction.categoryName

            else -> null
        }
    }

    private fun getAdvertDetailsHappinessMetricsKey(): String {
        // The search-list check runs first, so a search list never falls through to the hot rule.
        // A hot list gets the bazaar key only when bazaar is chosen; otherwise it shares the
        // generic key.
        return when {
            isSearchAdvertList() -> {
                if (isOnBazaarSearchParameterChosen()) {
                    "after_three_unique_bazaar_search_adverts"
                } else {
                    "search_n_unique_advert_details_shows"
                }
            }
            (isHot && isOnBazaarSearchParameterChosen()) -> "after_three_unique_bazaar_search_adverts"
            else -> "n_unique_advert_details_shows"
        }
    }

    private fun isOnBazaarSearchParameterChosen(): Boolean {
        // Data passed in with the list takes priority over the builder held in LiveData. Without
        // either one, bazaar is treated as not chosen.
        val searchQueryBuilder = advertListData.getSearchQueryBuilder()
            ?: searchQueryBuilderLiveData.value ?: return false
        // The flag counts as set only when the value under data/in-bazaar prints exactly as "1".
        return searchQueryBuilder.query?.get("data")?.get("in-bazaar")?.toString() == "1"
    }

    fun onCategoryReloadClicked() {

    }

    override fun onFavoriteAdvertsListChanged(newList: List<AdvertisementV2>) {
    }

    internal var doesLifecycleOwnerStopped: Boolean = false

    fun onStop() {
        // Only ever set to true here.
        doesLifecycleOwnerStopped = true
    }
}
