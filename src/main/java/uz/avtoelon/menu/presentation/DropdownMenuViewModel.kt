/*
 * Drives the dropdown menu screen by loading tiles, exposing them through LiveData and turning
 * clicks into navigation and analytics. loadMenuItems sets loading, then passes this view model as
 * the presenter to GetTilesUseCase on the tiles context. The use case answers through
 * onTilesLoaded, which flattens the rows, clears loading and sends a menu-viewed event. Clicks are
 * dispatched by tile subtype to a navigation value plus, for some subtypes, analytics sent on the
 * tiles context or ioContext. The coroutine context is cancelled in onCleared.
 */
package uz.avtoelon.menu.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter
import uz.avtoelon.analytics.CategoryMenuAnalyticsDelegate
import uz.avtoelon.analytics.MenuAnalyticsDelegate
import uz.avtoelon.analytics.domain.AnalyticsHeaderProvider
import uz.avtoelon.menu.model.DropdownMenuNavigation
import uz.avtoelon.menu.tiles.domain.GetTilesUseCase
import uz.avtoelon.menu.tiles.domain.TilesLoadPresenter
import uz.avtoelon.menu.tiles.domain.model.Tile
import uz.avtoelon.menu.tiles.domain.model.Tiles
import uz.avtoelon.menu.tiles.domain.model.TilesBanner
import uz.avtoelon.util.CoroutineViewModel
import kotlin.coroutines.CoroutineContext

/**
 * Screen key sent with every menu-viewed event.
 */
private const val HEADER_SCREEN_KEY = "header"

class DropdownMenuViewModel(
    private val analyticsFacade: AnalyticsFacade,
    private val analyticsHeaderProvider: AnalyticsHeaderProvider,
    private val menuAnalyticsDelegate: MenuAnalyticsDelegate,
    private val categoryMenuAnalyticsDelegate: CategoryMenuAnalyticsDelegate,
    private val getTilesUseCase: GetTilesUseCase,
    private val tilesSingleThreadCoroutineContext: CoroutineContext,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : CoroutineViewModel(Dispatchers.Main), TilesLoadPresenter {

    private val _loadingLiveData = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean>
        get() = _loadingLiveData

    private val _menuItemsLiveData = MutableLiveData<List<Tile>>()
    val menuItemsLiveData: LiveData<List<Tile>>
        get() = _menuItemsLiveData

    private val _errorMessageLiveData = MutableLiveData<String>()
    val errorMessageLiveData: LiveData<String>
        get() = _errorMessageLiveData

    private val _navigationLiveData = MutableLiveData<DropdownMenuNavigation>()
    val navigationLiveData: LiveData<DropdownMenuNavigation>
        get() = _navigationLiveData

    override fun onCleared() {
        // Cancelling here stops coroutines launched from this view model, including an unfinished
        // tile load, once the screen is gone.
        coroutineContext.cancel()
    }

    /**
     * Banner results are ignored by this menu.
     */
    override fun onBannerTilesBannerLoaded(tilesBanner: TilesBanner?) {}

    override fun onTilesLoaded(tiles: Tiles) {
        // The callback can arrive from the tiles context, so the LiveData writes are moved into a
        // launch on this view model's Main-based context.
        launch {
            _loadingLiveData.value = false
            // Rows are flattened in order, so rows [A, B] and [C] give the list [A, B, C].
            _menuItemsLiveData.value = tiles.tilesRow.flatMap { it.tiles }
            // Must follow the assignment, because the event reads tile names from
            // _menuItemsLiveData.
            sendMenuViewedEvent()
        }
    }

    /**
     * Loading is set true here and set false only in onTilesLoaded; the returned Job lets callers
     * wait for or cancel the request.
     */
    fun loadMenuItems(): Job {
        return launch {
            _loadingLiveData.value = true
            // The load shares the context later used for menu and category analytics.
            withContext(tilesSingleThreadCoroutineContext) {
                getTilesUseCase.getTiles(this@DropdownMenuViewModel)
            }
        }
    }

    fun onMenuItemClicked(menuItem: Tile, screen: String, postSource: String) {
        when (menuItem) {
            is Tile.SectionTile -> onSectionTileClicked(menuItem, screen)
            is Tile.SectionGroupTile -> onSectionGroupTileClicked(menuItem)
            is Tile.CategoryTile -> onCategoryTileClicked(menuItem, screen)
            is Tile.ActionTile -> onActionTileClicked(menuItem, postSource)
        }
        // Runs after the navigation value is set; action tiles are filtered out inside.
        sendMenuItemClickedEvent(screen, menuItem)
    }

    private fun sendMenuViewedEvent() {
        // Names are captured before switching context, giving an empty list when nothing has
        // loaded.
        val items = _menuItemsLiveData.value?.map { it.name } ?: emptyList()
        launch(tilesSingleThreadCoroutineContext) {
            menuAnalyticsDelegate.sendMenuViewedEvent(HEADER_SCREEN_KEY, items)
        }
    }

    private fun onSectionGroupTileClicked(sectionGroupTile: Tile.SectionGroupTile) {
        _navigationLiveData.value =
            DropdownMenuNavigation.SectionGroupSelection(sectionGroupTile)
        sendCategoriesViewedEvent(sectionGroupTile)
    }

    private fun onActionTileClicked(actionTile: Tile.ActionTile, postSource: String) {
        // Only these two names act; any other action tile causes no navigation, and a null
        // deepLink is passed on as an empty string.
        when (actionTile.name) {
            "advert.post" -> onPostAdvertClicked(postSource)
            "deepLink" -> onDeepLinkClicked(actionTile.deepLink ?: "")
        }
    }

    private fun onPostAdvertClicked(postSource: String) {
        _navigationLiveData.value =
            DropdownMenuNavigation.PostAdvert(postSource)
        sendCreateNewAdvertEvent(postSource)
    }

    private fun onDeepLinkClicked(deepLink: String) {
        _navigationLiveData.value =
            DropdownMenuNavigation.DeepLink(deepLink)
    }

    private fun onSectionTileClicked(sectionTile: Tile.SectionTile, screen: String) {
        _navigationLiveData.value =
            DropdownMenuNavigation.SectionSelection(sectionTile)
        sendCategoriesViewedEvent(sectionTile)
    }

    private fun onCategoryTileClicked(categoryTile: Tile.CategoryTile, screen: String) {
        _navigationLiveData.value =
            DropdownMenuNavigation.CategorySelection(categoryTile)
    }

    private fun sendCreateNewAdvertEvent(source: String) {
        // Reports the post-advert button with its source, off the main context.
        launch(ioContext) {
            analyticsFacade.sendEvent(
                "new_advert_button_click",
                EventParameter("source", source)
            )
        }
    }

    private fun sendMenuItemClickedEvent(screen: String, tile: Tile) {
        // Action tiles are not reported as menu item clicks
        if (tile is Tile.ActionTile) return
        launch(ioContext) {
            // The list is read inside the IO coroutine, so it reflects the menu at that moment, or
            // is empty if none is loaded.
            val items = _menuItemsLiveData.value?.map { it.name } ?: emptyList()
            menuAnalyticsDelegate.sendMenuItemClickedEvent(screen, tile.name, items)
        }
    }

    private fun sendCategoriesViewedEvent(tile: Tile) {
        // Only section and section group tiles report category views, so the else branch below
        // never runs. A group with sections holding [c1, c2] and [c3] reports [c1, c2, c3] under
        // the group's name.
        if (tile is Tile.SectionTile || tile is Tile.SectionGroupTile) {
            val groupName = tile.name
            val categories = when (tile) {
                is Tile.SectionTile -> tile.categories.map { it.name }
                is Tile.SectionGroupTile -> tile.sections
                    .flatMap { it.categories }
                    .map { it.name }
                else -> emptyList()
            }
            launch(tilesSingleThreadCoroutineContext) {
                categoryMenuAnalyticsDelegate.sendCategoriesViewedEvent(groupName, categories)
            }
        }
    }
}
