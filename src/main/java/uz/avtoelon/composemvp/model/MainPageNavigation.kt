/*
 * Defines the closed set of navigation requests the main page can issue. Each case carries the
 * data its destination needs, and the payload-free cases are data objects. Because the class is
 * sealed, a `when` over it can be exhaustive without an else branch, so adding a case forces every
 * such `when` to handle it.
 */
package uz.avtoelon.composemvp.model

import kz.albevo.npsavtoelon.domain.model.InAppReviewData
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.avtoelon.advert.details.analytics.model.AdvertDetailsAnalyticsData
import uz.avtoelon.advertlist.state.AdvertListUserAction
import uz.avtoelon.menu.tiles.domain.model.Tile
import uz.avtoelon.menu.tiles.domain.model.TilesWebViewData
import uz.avtoelon.motivation.presentation.model.MotivationData
import uz.avtoelon.news.presentation.advertlist.model.NewsWebViewSource
import uz.avtoelon.nps.presentation.model.AdvertListNpsData
import uz.avtoelon.searchresults.presentation.model.AdvertDetailsSource

/**
 * Data-class cases compare by value, so two requests with equal fields are equal.
 */
sealed class MainPageNavigation {

    data object ScrollToTop : MainPageNavigation()

    data class Search(
        val searchQueryBuilder: SearchQueryBuilder,
        val source: String
    ) : MainPageNavigation()

    /**
     * The extra fields about the previous search are plain strings, and nothing here checks their
     * format.
     */
    data class LatestSearchResult(
        val builder: SearchQueryBuilder,
        val source: String,
        val latestSearchDate: String,
        val latestSearchId: String,
        val latestSearchSource: String,
    ) : MainPageNavigation()

    /**
     * Unlike Search and PostAdvert, source here is nullable, so handlers must allow for a missing
     * source.
     */
    data class AdvertDetailsScreen(
        val advertisement: Advertisement,
        val analyticsData: AdvertDetailsAnalyticsData,
        val advertDetailsSource: AdvertDetailsSource,
        val source: String?
    ) : MainPageNavigation()

    data class PostAdvert(
        val advertListUserAction: AdvertListUserAction,
        val source: String
    ) : MainPageNavigation()

    data class OwnAdvertPromoteScreen(val motivationData: MotivationData) : MainPageNavigation()

    data class Nps(
        val advertListNpsData: AdvertListNpsData,
        val independentEvents: List<String>,
        val npsReviewData: InAppReviewData
    ) : MainPageNavigation()

    data object CreditCalculator : MainPageNavigation()

    /**
     * The deeplink is stored as a raw string and is not parsed or validated here.
     */
    data class Deeplink(val deeplink: String) : MainPageNavigation()

    data class DynamicWebview(val webViewData: TilesWebViewData) : MainPageNavigation()

    data class CategorySelection(val category: Tile.CategoryTile) : MainPageNavigation()

    data class SectionGroupSelection(val sectionGroupItem: Tile.SectionGroupTile) : MainPageNavigation()

    data class SectionSelection(val sectionItem: Tile.SectionTile) : MainPageNavigation()

    /**
     * The path is a bare String, and building a loadable address from it is left to the handler.
     */
    data class NewsWebView(val webViewPath: String, val newsWebViewSource: NewsWebViewSource) :
        MainPageNavigation()
}
