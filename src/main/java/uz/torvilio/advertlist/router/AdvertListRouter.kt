/*
 * Builds AdvertListFragment instances whose arguments Bundle carries one kind of input: deep-link
 * screen data, a search query, a category id, or a section. createScreenData puts a URL under
 * URL_KEY with SCREEN_NAME, and the ScreenData overload of createInstance copies that data map
 * into the fragment's Bundle through putAllOf. The other overloads write their values directly
 * under the keys declared in AdvertListRouterKt.
 */
package uz.torvilio.advertlist.router

import android.os.Bundle

import java.net.URI

import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.model.ScreenType
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.util.extension.putAllOf

import uz.torvilio.advertlist.AdvertListFragment
import uz.torvilio.search.adapter.SearchDataAdapter
import uz.torvilio.ui.fragment.BaseFragment

class AdvertListRouter {

    fun createScreenData(url: URI): ScreenData {
        return ScreenData(
            type = ScreenType.Activity(),
            name = SCREEN_NAME,
            data = mapOf(
                URL_KEY to url
            )
        )
    }

    /**
     * Copies every entry of screenData.data into the Bundle, so the keys match whatever the
     * ScreenData was built with, such as URL_KEY.
     */
    fun createInstance(screenData: ScreenData): BaseFragment {
        return AdvertListFragment().apply {
            arguments = Bundle().apply {
                putAllOf(screenData.data)
            }
        }
    }

    @JvmOverloads
    fun createInstance(
        searchQueryBuilder: SearchQueryBuilder?,
        searchState: SearchDataAdapter.SavedState? = null,
        initialAnalyticsSource: String? = null,
        totalAdvertCount: String? = null
    ): BaseFragment {
        return AdvertListFragment().apply {
            arguments = Bundle().apply {
                putParcelable(SEARCH_QUERY_BUILDER_KEY, searchQueryBuilder)
                // This key is a string literal, not one of the shared constants.
                putString("initial_analytics_source_key", initialAnalyticsSource)
                // Saved state is written only when present, while the builder, the analytics
                // source and the count are written even when null.
                searchState?.let { putParcelable(SEARCH_SAVED_STATE_KEY, searchState) }
                putString(TOTAL_ADVERT_COUNT_KEY, totalAdvertCount)

            }
        }
    }

    /**
     * Only the category key is set, so no search or section keys appear in these arguments.
     */
    fun createInstance(catId: Long): BaseFragment {
        return AdvertListFragment().apply {
            arguments = Bundle().apply {
                putLong(SELECTED_CATEGORY_ID_KEY, catId)
            }
        }
    }

    fun createInstance(sectionId: Long, sectionName: String, sectionTitle: String): BaseFragment {
        return AdvertListFragment().apply {
            arguments = Bundle().apply {
                putLong(SELECTED_SECTION_ID_KEY, sectionId)
                putString(SELECTED_SECTION_NAME_KEY, sectionName)
                putString(SELECTED_SECTION_TITLE_KEY, sectionTitle)
            }
        }
    }
}
