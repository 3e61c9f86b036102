/*
 * Creates AdvertListFragment instances with their arguments Bundle, plus the ScreenData that names
 * the list screen for deep-link routing. A ScreenData from createScreenData can later be passed to
 * the ScreenData overload of createInstance, which copies its data map into the arguments. The
 * other overloads write search, category or tile inputs under keys from AdvertListRouterKt, and
 * each overload fills a different set of keys.
 */
package uz.avtoelon.advertlist.router

import android.os.Bundle
import java.net.URI
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.model.ScreenType
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.util.extension.putAllOf
import uz.avtoelon.advertlist.AdvertListFragment
import uz.avtoelon.menu.tiles.domain.model.Category
import uz.avtoelon.menu.tiles.domain.model.Tile
import uz.avtoelon.ui.fragment.BaseFragment

class AdvertListRouter {

    /**
     * Stores the URL under URL_KEY, so the ScreenData overload of createInstance carries it into
     * the fragment arguments.
     */
    fun createScreenData(url: URI): ScreenData {
        return ScreenData(
            type = ScreenType.Activity(),
            key = SCREEN_NAME,
            data = mapOf(URL_KEY to url)
        )
    }

    fun createInstance(screenData: ScreenData): BaseFragment {
        return AdvertListFragment().apply {
            val dataForFragment = Bundle().apply {
                putAllOf(screenData.data)
            }
            arguments = dataForFragment
        }
    }

    /**
     * JvmOverloads gives Java callers extra overloads that drop the defaulted parameters, starting
     * from the last one.
     */
    @JvmOverloads
    fun createInstance(
        searchQueryBuilder: SearchQueryBuilder?,
        initialAnalyticsSource: String? = null,
        latestSearchDate: String? = null,
        latestSearchId: String? = null,
        latestSearchSource: String? = null,
        categoryName: String? = null
    ): BaseFragment {
        return AdvertListFragment().apply {
            arguments = Bundle().apply {

                // These two keys are written even when the value is null, so they are always
                // present. The four keys below are added only when their value is non-null.
                putParcelable(SEARCH_QUERY_BUILDER_KEY, searchQueryBuilder)
                putString("initial_analytics_source_key", initialAnalyticsSource)

                if (latestSearchDate != null) {
                    putString(LATEST_SEARCH_DATE_KEY, latestSearchDate)
                }
                if (latestSearchId != null) {
                    putString(LATEST_SEARCH_ID_KEY, latestSearchId)
                }
                if (latestSearchSource != null) {
                    putString(LATEST_SEARCH_SOURCE_KEY, latestSearchSource)
                }
                if (categoryName != null) {
                    putString(SELECTED_CATEGORY_NAME_KEY, categoryName)
                }
            }
        }
    }

    fun createInstance(catId: Long, categoryName: String): BaseFragment {
        return AdvertListFragment().apply {
            arguments = Bundle().apply {
                putLong(SELECTED_CATEGORY_ID_KEY, catId)
                putString(SELECTED_CATEGORY_NAME_KEY, categoryName)
            }
        }
    }

    /**
     * The Category and Tile overloads each store a single parcelable and leave the search keys and
     * the category id key absent.
     */
    fun createInstance(category: Category): BaseFragment = AdvertListFragment().apply {
        arguments = Bundle().apply {
            putParcelable(SELECTED_CATEGORY_KEY, category)
        }
    }

    fun createInstance(tile: Tile): BaseFragment = AdvertListFragment().apply {
        arguments = Bundle().apply {
            putParcelable(SELECTED_TILE_KEY, tile)
        }
    }
}
