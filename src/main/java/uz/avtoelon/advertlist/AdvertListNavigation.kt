package uz.avtoelon.advertlist

import android.content.Intent
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.avtoelon.advertlist.state.AdvertListUserAction
import uz.avtoelon.category.presentation.categoryview.CategoryViewItem
import uz.avtoelon.menu.tiles.domain.model.Tile
import uz.avtoelon.menu.tiles.domain.model.TilesWebViewData
import uz.avtoelon.motivation.presentation.model.MotivationData
import uz.avtoelon.news.presentation.advertlist.model.NewsWebViewSource

/**
 * Sealed, so every subclass lives in this file and a `when` used as an expression must cover each
 * case; a new destination fails to compile there until it is handled.
 */
sealed class AdvertListNavigation {

    /**
     * Переход к подаче объявления
     */
    data class PostAdvert(
        val advertListUserAction: AdvertListUserAction,
        val source: String
    ) : AdvertListNavigation()

    /**
     * Переход к поиску
     *
     * @param builder - билдер поискового запроса
     * @param source - источник поиска
     * @param categoryName - категория
     */
    data class Search(
        val builder: SearchQueryBuilder,
        val source: String,
        val categoryName: String?
    ) : AdvertListNavigation()

    /**
     * The result arrives as a ready Intent; Intent does not override equals, so two SearchResult
     * values are equal only when they wrap the same Intent instance.
     */
    data class SearchResult(
        val data: Intent
    ) : AdvertListNavigation()

    /**
     * Переход к экрану объявления
     */
    data class AdvertDetails(
        val advert: Advertisement,
        val listType: String?,
        val searchId: String?,
        val latestSearchId: String?,
        val latestSearchSource: String?,
        val isNewestAdvert: Boolean,
        val isGreatPrice: Boolean?,
        val hasDiscount: Boolean?,
        val categoryName: String?,
        val isOnBazaar: Boolean?,
        val happinessMetricsKey: String
    ) : AdvertListNavigation()

    /**
     * Переход при выборе секции
     */
    data class SectionSelection(val sectionItem: Tile.SectionTile) : AdvertListNavigation()

    /**
     * Переход при выборе категории
     */
    data class CategorySelection(val category: Tile.CategoryTile) : AdvertListNavigation()

    /**
     * Destinations declared as objects take no arguments and are one shared instance, so every
     * emission of the same one compares equal.
     */
    object DropdownMenu : AdvertListNavigation()
    data class NewsWebView(
        val webViewPath: String,
        val newsWebViewSource: NewsWebViewSource
    ) : AdvertListNavigation()

    object ScrollToTop : AdvertListNavigation()
    data class CategoryHotSelection(val categoryItem: CategoryViewItem) : AdvertListNavigation()
    object FinishSaveSearchScreen : AdvertListNavigation()
    data class FastFilterSearchResult(
        val builder: SearchQueryBuilder,
        val initialAnalyticSource: String
    ) : AdvertListNavigation()

    /**
     * Unlike NewsWebView and DynamicWebView, this carries no path, so whatever opens it supplies
     * the page.
     */
    object CreditCalculatorWebView : AdvertListNavigation()

    /**
     * Результат поиска из последних запросов
     *
     * @param builder - билдер поискового запроса
     * @param source - источник результата поиска
     * @param latestSearchDate - дата последнего поиска
     * @param latestSearchId - идентификатор последнего поиска
     * @param latestSearchSource - источник последнего поиска
     */
    data class LatestSearchResult(
        val builder: SearchQueryBuilder,
        val source: String,
        val latestSearchDate: String,
        val latestSearchId: String,
        val latestSearchSource: String
    ) : AdvertListNavigation()
    data class OwnAdvertPromoteSelected(val motivationData: MotivationData) : AdvertListNavigation()
    /**
     * The link is kept as a raw string and is not parsed here.
     */
    data class DeepLink(val deepLink: String) : AdvertListNavigation()
    data class DynamicWebView(val webViewData: TilesWebViewData) : AdvertListNavigation()

    /**
     *  Переход при выборе группы секций
     */
    data class SectionGroupSelection(val sectionGroupItem: Tile.SectionGroupTile) : AdvertListNavigation()
}
