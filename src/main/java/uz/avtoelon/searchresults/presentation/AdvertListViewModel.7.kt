package uz.avtoelon.searchresults.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.authentication.presentation.model.SingleLiveEvent
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.observer.Observer
import uz.avtoelon.R
import uz.avtoelon.ads.banner.BannerTargetingParams
import uz.avtoelon.advertlist.domain.controller.AdvertListController
import uz.avtoelon.advertlist.router.AdvertListData
import uz.avtoelon.advertlist.state.AdvertListUserAction
import uz.avtoelon.connection.domain.OnConnectionAvailableNotifier
import uz.avtoelon.currency.CurrencyChangeListener
import uz.avtoelon.deeplink.domain.ScreenDataObserver
import uz.avtoelon.favorite.domain.FavoriteAdvertsObserver
import uz.avtoelon.favorite.savedsearch.abtest.presentation.ToSaveSearchResultTypeMapper
import uz.avtoelon.favorite.savedsearch.abtest.presentation.model.SaveSearchResultType
import uz.avtoelon.navigation.view.TabScreenFlowListener
import uz.avtoelon.news.domain.LoadNewsPresenter
import uz.avtoelon.news.presentation.advertlist.NewsAnalyticsFacade
import uz.avtoelon.news.presentation.advertlist.model.NewsBlockViewData
import uz.avtoelon.nps.domain.NpsSessionBasedEligibilityUseCase
import uz.avtoelon.nps.domain.presenter.ShowCsatCesListener
import uz.avtoelon.nps.presentation.model.AdvertListNpsData
import uz.avtoelon.searchresults.domain.AdvertSearchListPresenter

class AdvertListViewModel(
    private val advertListData: AdvertListData,
    private val resourceManager: ResourceManager,
    private val onConnectionAvailableNotifier: OnConnectionAvailableNotifier,
    private val toSaveSearchResultTypeMapper: ToSaveSearchResultTypeMapper,
    private val npsSessionBasedEligibilityUseCase: NpsSessionBasedEligibilityUseCase,
    private val newsAnalyticsFacade: NewsAnalyticsFacade,
    private val analyticsSource: String,
    private val uiContext: CoroutineContext,
    private val ioContext: CoroutineContext,
) : ViewModel(), AdvertListController, ScreenDataObserver, CurrencyChangeListener,
    TopErrorVisibilityListener, AdvertSearchListPresenter, TabScreenFlowListener,
    ShowCsatCesListener, FavoriteAdvertsObserver, LoadNewsPresenter {

    /**
     * Whether this list is empty decides if loading starts a new search or only refreshes news.
     */
    private val advertList = mutableListOf<Advertisement>()
    private val searchIdLiveData = MutableLiveData<String>()
    private val animationLiveData = SingleLiveEvent<AdvertListLoadingAnimation>()
    private val bannerTargetingParamsLiveData = MutableLiveData<BannerTargetingParams>()
    private val npsStartLiveData = TorvilioMutableLiveData<AdvertListNpsData>()
    /**
     * Actions are held here until the current tab is selected.
     */
    private val deferredActionsIfCurrentTabSelected = mutableSetOf<() -> Unit>()
    private val saveSearchLiveData = TorvilioMutableLiveData<SaveSearchResultType>()
    private val newsBlocksListLiveData = TorvilioMutableLiveData<List<NewsBlockViewData>>()
    private lateinit var onConnectionAvailableObserver: Observer
    private var listType: String? = null
    /**
     * This flag stays set for the ViewModel's lifetime, so the listing CSAT is not offered again.
     */
    private var isListingCsatShown = false
    private var isNewsFeatureAvailable = false

    /**
     * This is suspend so failures caught on ioContext can publish the mapped result on uiContext.
     */
    private suspend fun handleSaveSearchFailedResult(exception: Exception) {
        withContext(uiContext) { saveSearchLiveData.value = toSaveSearchResultTypeMapper.mapException(exception) }
    }

    private fun handleAdvertListLoadingAnimation(loaderId: Int, isAnimating: Boolean) {
        animationLiveData.value = AdvertListLoadingAnimation.Advert(loaderId, isAnimating)
    }

    /**
     * Only NoConnectionException waits for the connection to return; other failures are ignored
     * here. onConnectionAvailableObserver is lateinit and must be assigned before this runs.
     */
    private fun doOnNoConnectionException(exception: Exception) {
        if (exception is NoConnectionException) onConnectionAvailableNotifier.subscribe(onConnectionAvailableObserver)
    }

    /**
     * Each queued action runs once and the set is then emptied. Because it is a set, the same
     * lambda instance queued twice runs only once. Queuing an action from inside one of these
     * actions would change the set while it is being iterated.
     */
    private fun executeDeferredActions() {
        deferredActionsIfCurrentTabSelected.forEach { it.invoke() }
        deferredActionsIfCurrentTabSelected.clear()
    }

    /**
     * "auto.car.credit" gets a no-search-button action whether it arrives as a Section or as a
     * CategoryFromSectionTile. Any other Section shows its localized tile title instead of the
     * shared subtitle.
     */
    private fun getInitUserAction(): AdvertListUserAction =
            when (advertListData) {
                is AdvertListData.Empty -> AdvertListUserAction.Empty()
                is AdvertListData.Section,
                -> {
                    if ((advertListData as AdvertListData.Section).tile.name == "auto.car.credit") {
                        AdvertListUserAction.SelectedNoSearchButtonCategory(
                                title = resourceManager.getString(R.string.fragment_advert_post_toolbar_subtitle),
                                categoryId = (advertListData as AdvertListData.Section).tile.id,
                                paramCount = getInitParamsCount()
                        )
                    } else {
                        AdvertListUserAction.SelectedSection(
                                title = LocaleHelper.getLabel((advertListData as AdvertListData.Section).tile.title),
                                sectionName = (advertListData as AdvertListData.Section).tile.name
                        )
                    }
                }
                is AdvertListData.CategoryFromSectionTile -> {
                    if ((advertListData as AdvertListData.CategoryFromSectionTile).category.name == "auto.car.credit") {
                        AdvertListUserAction.SelectedNoSearchButtonCategory(
                                title = resourceManager.getString(R.string.fragment_advert_post_toolbar_subtitle),
                                categoryId = (advertListData as AdvertListData.CategoryFromSectionTile).category.id,
                                paramCount = getInitParamsCount()
                        )
                    } else {
                        AdvertListUserAction.SelectedCategory(
                                title = resourceManager.getString(R.string.fragment_advert_post_toolbar_subtitle),
                                categoryId = (advertListData as AdvertListData.CategoryFromSectionTile).category.id,
                                categoryName = (advertListData as AdvertListData.CategoryFromSectionTile).category.name,
                                paramCount = getInitParamsCount()
                        )
                    }
                }
                is AdvertListData.CategoryTile -> {
                    AdvertListUserAction.SelectedCategory(
                            title = resourceManager.getString(R.string.fragment_advert_post_toolbar_subtitle),
                            categoryId = (advertListData as AdvertListData.CategoryTile).categoryTile.id,
                            categoryName = (advertListData as AdvertListData.CategoryTile).categoryTile.name,
                            paramCount = getInitParamsCount()
                    )
                }
                is AdvertListData.CategoryById -> AdvertListUserAction.SelectedCategory(
                        title = resourceManager.getString(R.string.fragment_advert_post_toolbar_subtitle),
                        categoryId = (advertListData as AdvertListData.CategoryById).categoryId,
                        categoryName = (advertListData as AdvertListData.CategoryById).categoryName,
                        paramCount = getInitParamsCount()
                )
                is AdvertListData.Uri -> AdvertListUserAction.Searched(
                        title = resourceManager.getString(R.string.fragment_advert_post_toolbar_subtitle),
                        categoryName = null,
                        categoryId = 2L,
                        paramCount = getInitParamsCount(),
                        isDeeplink = true
                )
                is AdvertListData.SearchSubscription -> AdvertListUserAction.SearchSubscription(
                        title = resourceManager.getString(R.string.layout_advert_list_toolbar_saved_search_title),
                        categoryId = 2L,
                        bucketId = (advertListData as AdvertListData.SearchSubscription).bucketId
                )
                is AdvertListData.SearchRecommendation -> AdvertListUserAction.SearchRecommendation(
                        title = resourceManager.getString(R.string.fragment_advert_post_toolbar_subtitle),
                        categoryId = getCategoryFromAdvertListDataOrDefault()
                )
                is AdvertListData.SearchSavedList -> AdvertListUserAction.SearchSavedList(
                        title = resourceManager.getString(R.string.layout_advert_list_toolbar_saved_search_title),
                        categoryId = 2L
                )
                is AdvertListData.Search -> AdvertListUserAction.Searched(
                        title = resourceManager.getString(R.string.fragment_advert_post_toolbar_subtitle),
                        categoryName = (advertListData as AdvertListData.Search).categoryName,
                        categoryId = 2L,
                        paramCount = getInitParamsCount()
                )
                else -> AdvertListUserAction.Searched(
                        title = resourceManager.getString(R.string.fragment_advert_post_toolbar_subtitle),
                        categoryName = null,
                        categoryId = 2L,
                        paramCount = getInitParamsCount()
                )
            }

    /**
     * For SearchRecommendation the first category id is taken, so catIds must not be empty. Every
     * other type gets 2L, the same fixed id passed elsewhere in getInitUserAction.
     */
    private fun getCategoryFromAdvertListDataOrDefault(): Long {
        return when (val currentAdvertListData = advertListData) {
            is AdvertListData.SearchRecommendation -> currentAdvertListData.searchQueryBuilder.catIds[0].toLong()
            else -> 2L
        }
    }

    /**
     * Only a saved region counts: 1 when one is saved, 0 otherwise.
     */
    private fun getInitParamsCount(): Int {
        val hasRegion = getSavedRegion() != null
        return if (hasRegion) 1 else 0
    }

    private fun handleStartLoading() {
        handleAdvertsLoading()
    }

    /**
     * An empty advert list starts a fresh search with loader 0 animating. When adverts are already
     * held, only news is loaded.
     */
    private fun handleAdvertsLoading() {
        if (advertList.isEmpty()) {
            animationLiveData.value = AdvertListLoadingAnimation.Advert(0, true)
            initSearchQueryBuilder()
        } else {
            loadNews()
        }
    }

    /**
     * The listing CSAT is requested at most once per ViewModel. With the threshold of 9, scrolling
     * to items 0–8 does nothing and item 9 or later triggers it. The flag is set even when
     * startListingCsat publishes nothing for this advertListData, so no later attempt is made.
     */
    private fun handleStartListingCsat(lastVisibleItem: Long) {
        if (isListingCsatShown) return
        if (lastVisibleItem < LAST_ITEM_FOR_LISTING_CSAT.toLong()) return
        startListingCsat()
        isListingCsatShown = true
    }

    /**
     * Nothing is launched unless the news feature is on and blocks exist. An event is sent only
     * for the block whose positionInList equals lastVisibleItem.
     */
    private fun handleNewsBlockVisibleAnalytics(lastVisibleItem: Long) {
        if (!isNewsFeatureAvailable) return

        if (newsBlocksListLiveData.value.isNullOrEmpty()) return

        viewModelScope.launch(ioContext) {
            newsBlocksListLiveData.value
                ?.firstOrNull { it.positionInList == lastVisibleItem }
                ?.let {
                    newsAnalyticsFacade.sendNewsBlockViewedEvent(
                        analyticsSource = analyticsSource,
                        categoryLabel = getCategoryLabel(getCategoryIdOrNull()),
                        sectionLabel = getSectionLabel(getCategoryIdOrNull()),
                        listType = listType,
                        searchId = searchIdLiveData.value,
                        advertListData = advertListData,
                        newsBlockPosition = it.positionInList,
                    )
                }
        }
    }

    private fun startListingCsat() {
        val categoryId = getCategoryIdOrNull()
        // Data types not listed, such as Uri and SearchSubscription, return early and leave the
        // previous value untouched.
        npsStartLiveData.value = when (advertListData) {
            is AdvertListData.Empty -> AdvertListNpsData.MainSearchListingCsat(getSectionLabel(categoryId), getCategoryLabel(categoryId))
            is AdvertListData.Search -> AdvertListNpsData.FilterSearchListingCsat(getSectionLabel(categoryId), getCategoryLabel(categoryId), categoryId.toString())
            is AdvertListData.Section -> AdvertListNpsData.HotSectionListingCsat(getSectionLabel(categoryId))
            is AdvertListData.CategoryFromSectionTile,
            is AdvertListData.CategoryTile,
            is AdvertListData.CategoryById,
            -> AdvertListNpsData.HotCategoryListingCsat(getSectionLabel(categoryId), getCategoryLabel(categoryId), categoryId.toString())
            else -> return
        }
    }

    /**
     * A null map, a missing key or a non-String value yields an empty string for that targeting
     * field.
     */
    private fun setupBanners(searchResponseAnalytics: Map<String, Any>?) {
        bannerTargetingParamsLiveData.value = BannerTargetingParams(
                mark = searchResponseAnalytics?.get(BANNER_MARK_KEY) as? String ?: "",
                category = searchResponseAnalytics?.get(BANNER_CATEGORY_KEY) as? String ?: "",
        )
    }

    /**
     * categoryId is read before switching to ioContext. The eligibility check runs there, and the
     * result is published back on uiContext.
     */
    private fun startNps() {
        val categoryId = getCategoryIdOrNull()
        viewModelScope.launch(ioContext) {
            if (!npsSessionBasedEligibilityUseCase.shouldShowNps()) return@launch

            withContext(uiContext) { setNpsStartLiveData(categoryId) }
        }
    }

    private fun setNpsStartLiveData(categoryId: Long?) {
        // The section branch uses the Russian tile title directly, not LocaleHelper's label. Empty
        // is absent here, unlike startListingCsat, so an empty listing never publishes NPS data.
        npsStartLiveData.value = when (val currentAdvertListData = advertListData) {
            is AdvertListData.Search -> AdvertListNpsData.FilterSearchListingNps(getSectionLabel(categoryId), getCategoryLabel(categoryId), categoryId.toString())
            is AdvertListData.Section -> currentAdvertListData.run { AdvertListNpsData.HotSectionListingNps(tile.title.ru) }
            is AdvertListData.CategoryFromSectionTile,
            is AdvertListData.CategoryTile,
            is AdvertListData.CategoryById,
            -> AdvertListNpsData.HotCategoryListingNps(getSectionLabel(categoryId), getCategoryLabel(categoryId), categoryId.toString())
            else -> return
        }
    }
}

/**
 * This is the zero-based visible position from which the listing CSAT may start.
 */
private const val LAST_ITEM_FOR_LISTING_CSAT = 9
private const val BANNER_MARK_KEY = "mark"
private const val BANNER_CATEGORY_KEY = "category"
