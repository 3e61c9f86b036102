/*
 * Loads the tile menu through a use case on a dedicated coroutine context and gets results back
 * through the TilesLoadPresenter callbacks. Those callbacks move to the main-thread viewModelScope
 * to publish a flat tile list and an optional banner as LiveData. Tile and banner clicks become
 * AdvertListNavigation values, and each kind of interaction sends its own analytics event. Several
 * fields hold state that later calls read: the last user action, the current search query builder,
 * the cached banner, a toolbar-collapse flag and a banner-shown flag. onToolbarExpanded reloads
 * only after onToolbarCollapsed has run.
 */
package uz.avtoelon.menu.tiles.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.avtoelon.advertlist.AdvertListNavigation
import uz.avtoelon.advertlist.state.AdvertListUserAction
import uz.avtoelon.analytics.CategoryMenuAnalyticsDelegate
import uz.avtoelon.analytics.MenuAnalyticsDelegate
import uz.avtoelon.analytics.category.CategoryAnalyticsDataFactory
import uz.avtoelon.category.presentation.categoryview.CategoryViewItem
import uz.avtoelon.menu.tiles.domain.GetTilesUseCase
import uz.avtoelon.menu.tiles.domain.TilesLoadPresenter
import uz.avtoelon.menu.tiles.domain.model.Tile
import uz.avtoelon.menu.tiles.domain.model.Tiles
import uz.avtoelon.menu.tiles.domain.model.TilesBanner

class TilesViewModel(
    private val getTilesUseCase: GetTilesUseCase,
    private val categoryMenuAnalyticsDelegate: CategoryMenuAnalyticsDelegate,
    private val menuAnalyticsDelegate: MenuAnalyticsDelegate,
    private val analyticsFacade: AnalyticsFacade,
    private val categoryAnalyticsDataFactory: CategoryAnalyticsDataFactory,
    private val tilesSingleThreadContext: CoroutineContext,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : ViewModel(), TilesLoadPresenter {

    private val _menuItemsLiveData = MutableLiveData<List<Tile>>()
    val menuItemsLiveData: LiveData<List<Tile>> = _menuItemsLiveData

    private val _navigationLiveData = TorvilioMutableLiveData<AdvertListNavigation>()
    val navigationLiveData: LiveData<AdvertListNavigation> = _navigationLiveData

    private val _bannerTileLiveData = MutableLiveData<TilesBanner>()
    val bannerTileLiveData: LiveData<TilesBanner> = _bannerTileLiveData

    /**
     * Set by onToolbarCollapsed and cleared only after an expand triggers a reload. So each
     * collapse-then-expand cycle reloads once, and repeated expands do not reload.
     */
    private var isToolbarPreviousStateCollapsed = false
    /**
     * Passed into PostAdvert navigation. When nothing has been reported yet,
     * AdvertListUserAction.Empty() is used instead.
     */
    private var lastAdvertListUserAction: AdvertListUserAction? = null
    /**
     * Read only to derive the category parameter of the new-advert analytics event.
     */
    private var searchQueryBuilder: SearchQueryBuilder? = null
    /**
     * Cached so that onCustomizableBannerViewShown can reach the banner's analytics without being
     * handed the banner.
     */
    private var tilesBanner: TilesBanner? = null

    // for send view event
    private var isCustomizableBannerViewShown: Boolean = false

    /**
     * Called from the loading coroutine on tilesSingleThreadContext. The launch on viewModelScope
     * moves the LiveData write to the main dispatcher. Rows are flattened in order, so rows [A, B]
     * and [C] publish [A, B, C].
     */
    override fun onTilesLoaded(tiles: Tiles) {
        viewModelScope.launch {
            val tilesList = mutableListOf<Tile>()
            tiles.tilesRow
                .forEach { tilesList.addAll(it.tiles) }

            _menuItemsLiveData.value = tilesList
        }
    }

    /**
     * A null banner is stored and published as well, so an earlier banner is cleared.
     */
    override fun onBannerTilesBannerLoaded(tilesBanner: TilesBanner?) {
        viewModelScope.launch {
            this@TilesViewModel.tilesBanner = tilesBanner
            _bannerTileLiveData.value = tilesBanner
        }
    }

    fun onStart() {
        loadMenuItems()
    }

    fun onRefresh() {
        loadMenuItems()
    }

    fun onToolbarExpanded() {
        loadTilesAtToolbarExpanding()
    }

    private fun loadTilesAtToolbarExpanding() {
        if (isToolbarPreviousStateCollapsed) {
            loadMenuItems()
            isToolbarPreviousStateCollapsed = false
        }
    }

    fun onMenuViewed(screen: String) {
        sendMenuViewedEvent(screen)
    }

    fun onCategoriesViewed(tile: Tile) {
        sendCategoriesViewedEvent(tile)
    }

    fun onCategorySelected(category: CategoryViewItem) {
        _navigationLiveData.value = AdvertListNavigation.CategoryHotSelection(category)
        sendCategoryClickedEvent(category.id, category.name)
    }

    /**
     * Only action tiles skip the generic menu-item click event. They send new_advert_button_click
     * through onActionTileClicked instead, whatever their name.
     */
    fun onMenuItemClicked(menuItem: Tile, screen: String, postSource: String) {
        when (menuItem) {
            is Tile.CategoryTile -> onCategoryTiledClicked(menuItem)
            is Tile.ActionTile -> onActionTileClicked(postSource, menuItem)
            is Tile.SectionGroupTile -> onSectionGroupTileClicked(menuItem)
            is Tile.SectionTile -> onSectionTileClicked(menuItem)
        }

        if (menuItem !is Tile.ActionTile) {
            sendMenuItemClickedEvent(screen, menuItem.name)
        }
    }

    fun onCustomizableBannerViewShown() {
        // Returns at once after the first show has been handled, so the show event goes out at
        // most once per flag lifetime.
        if (isCustomizableBannerViewShown) return

        viewModelScope.launch(ioContext) {
            tilesBanner?.let { customizableBanner ->
                customizableBanner.analyticsData?.let { analyticsData ->
                    analyticsData.onShow?.apply {
                        analyticsFacade.sendEvent(eventName, eventParams)
                    }
                }
            }

            // Set even when there is no banner, no analytics data or no onShow event. Later calls
            // then stop at the guard, even if a banner arrives afterwards.
            isCustomizableBannerViewShown = true
        }
    }

    fun onCustomizableBannerViewClicked(banner: TilesBanner) {
        with(banner) {
            // An endpoint containing "/wv/credit-calculator" opens the dedicated calculator
            // screen. Any other endpoint opens a generic web view built from the banner's
            // webViewData.
            _navigationLiveData.value = if (webViewData.endpoint.contains("/wv/credit-calculator")) {
                AdvertListNavigation.CreditCalculatorWebView
            } else {
                AdvertListNavigation.DynamicWebView(webViewData)
            }

            // The click event is sent on ioContext after navigation has already been set on the
            // calling thread.
            viewModelScope.launch(ioContext) {
                analyticsData?.let { analyticsData ->
                    analyticsData.onClick?.apply {
                        analyticsFacade.sendEvent(eventName, eventParams)
                    }
                }
            }
        }
    }

    /**
     * Each call starts a new job. Passing this ViewModel as the presenter makes the use case
     * report back through onTilesLoaded and onBannerTilesBannerLoaded.
     */
    private fun loadMenuItems(): Job = viewModelScope.launch(tilesSingleThreadContext) {
        getTilesUseCase.getTiles(this@TilesViewModel)
    }

    private fun onSectionTileClicked(section: Tile.SectionTile) {
        _navigationLiveData.value = AdvertListNavigation.SectionSelection(section)
    }

    private fun onCategoryTiledClicked(category: Tile.CategoryTile) {
        _navigationLiveData.value = AdvertListNavigation.CategorySelection(category)
    }

    private fun onSectionGroupTileClicked(sectionGroup: Tile.SectionGroupTile) {
        _navigationLiveData.value = AdvertListNavigation.SectionGroupSelection(sectionGroup)
    }

    private fun onActionTileClicked(postSource: String, action: Tile.ActionTile) {
        val lastAdvertListUserAction = lastAdvertListUserAction ?: AdvertListUserAction.Empty()
        // The tile name picks the target. "advert.post" gives PostAdvert, "deepLink" gives
        // DeepLink with an empty string when the tile has no link, and any other name scrolls to
        // the top.
        _navigationLiveData.value = when (action.name) {
            ACTION_TILE_ADVERT_POST_NAME -> AdvertListNavigation.PostAdvert(lastAdvertListUserAction, postSource)
            ACTION_TILE_DEEPLINK_NAME -> AdvertListNavigation.DeepLink(action.deepLink ?: "")
            else -> AdvertListNavigation.ScrollToTop
        }
        sendCreateNewAdvertEvent(postSource)
    }

    private fun sendCategoriesViewedEvent(tile: Tile) {
        val isSectionTile = tile is Tile.SectionTile
        // Only section and section-group tiles produce a categories-viewed event; every other tile
        // returns here.
        if (!isSectionTile && tile !is Tile.SectionGroupTile) return

        val name = tile.name
        val categories = when {
            isSectionTile -> (tile as Tile.SectionTile).categories.map { category -> category.name }
            // A group merges the categories of all its sections in order. Sections [a, b] and [c]
            // give [a, b, c].
            tile is Tile.SectionGroupTile -> tile.sections.map { section -> section.categories }
                .flatten()
                .map { category -> category.name }
            else -> emptyList()
        }

        viewModelScope.launch(tilesSingleThreadContext) {
            categoryMenuAnalyticsDelegate.sendCategoriesViewedEvent(name, categories)
        }
    }

    private fun sendCategoryClickedEvent(categoryId: Long, name: String) {
        categoryMenuAnalyticsDelegate.sendCategoryClickedEvent(categoryId, name)
    }

    private fun sendMenuViewedEvent(screen: String) {
        // Each call registers a new one-shot observer. LiveData delivers the current list right
        // away if one is already set, otherwise it waits for the first load.
        this.menuItemsLiveData.observeForever(MenuItemsObserver(screen, this.menuItemsLiveData))
    }

    private fun sendMenuItemClickedEvent(screen: String, menuItem: String) {
        // Sends the names of every tile currently shown, or an empty list if nothing has loaded
        // yet.
        val menuItemsList = _menuItemsLiveData.value?.map { menuItem -> menuItem.name } ?: emptyList()
        menuAnalyticsDelegate.sendMenuItemClickedEvent(screen, menuItem, menuItemsList)
    }

    private fun sendCreateNewAdvertEvent(source: String) {
        // Without a search query builder the event carries only the source parameter.
        val category = searchQueryBuilder?.let(categoryAnalyticsDataFactory::getCategoryName)

        val eventParams = mutableListOf<EventParameter>().apply {
            add(EventParameter("source", source))
            if (category != null) add(EventParameter("category", category))
        }

        analyticsFacade.sendEvent(
            "new_advert_button_click",
            eventParams
        )
    }

    fun onLastAdvertUserActionChanged(userAction: AdvertListUserAction) {
        this.lastAdvertListUserAction = userAction
    }

    fun onSqbChanged(searchQueryBuilder: SearchQueryBuilder?) {
        this.searchQueryBuilder = searchQueryBuilder
    }

    fun onToolbarCollapsed() {
        this.isToolbarPreviousStateCollapsed = true
    }

    private companion object {
        /**
         * Matched against Tile.ActionTile.name in onActionTileClicked.
         */
        const val ACTION_TILE_ADVERT_POST_NAME = "advert.post"
        const val ACTION_TILE_DEEPLINK_NAME = "deepLink"
    }

    /**
     * Reports a menu view once, using the first list the LiveData delivers after registration.
     */
    inner class MenuItemsObserver(
        val screen: String,
        private val menuItemsLiveData: LiveData<List<Tile>>
    ) : Observer<List<Tile>> {
        override fun onChanged(value: List<Tile>) {
            // Reads the LiveData's current value rather than the value parameter, then maps the
            // tiles to their names.
            val menuItems = menuItemsLiveData.value?.map { it.name } ?: emptyList()
            // Removing itself before sending keeps each registration to a single event.
            menuItemsLiveData.removeObserver(this)
            viewModelScope.launch(tilesSingleThreadContext) {
                menuAnalyticsDelegate.sendMenuViewedEvent(screen, menuItems)
            }
        }
    }
}
