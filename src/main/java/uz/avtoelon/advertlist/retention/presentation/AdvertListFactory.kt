/*
 * Picks the fragment to open for a deep-link screen: the search-filter key goes to the search
 * router, and every other key goes to either the old advert list or the photo list. Only a
 * search-result screen whose data holds a URI under the list URL key can reach the photo list, and
 * only when the resolver places that URI in a group other than OLD_LIST or UNKNOWN.
 */
package uz.avtoelon.advertlist.retention.presentation

import java.net.URI

import kz.albevo.deeplink.model.ScreenData

import uz.avtoelon.advertlist.retention.domain.PhotoListAnalyticsGroupResolver
import uz.avtoelon.advertlist.router.AdvertListRouter
import uz.avtoelon.search.presentation.SearchRouter
import uz.avtoelon.ui.fragment.BaseFragment

private const val ADVERT_LIST_URL_KEY = "advert_list_fragment_url"

private const val SEARCH_RESULT_KEY = "search_result"

private const val SEARCH_FILTER_ACTIVITY_SCREEN = "search_filter"

class AdvertListFactory(
    private val searchRouter: SearchRouter,
    private val advertListRouter: AdvertListRouter,
    private val photoListRouter: PhotoListRouter,
    private val photoListAnalyticsGroupResolver: PhotoListAnalyticsGroupResolver
) {

    fun getListFragment(screenData: ScreenData): BaseFragment {
        return when (screenData.key) {
            SEARCH_FILTER_ACTIVITY_SCREEN -> {
                searchRouter.createFragment(screenData)
            }
            else -> {
                getFragmentForSearchResult(screenData)
            }
        }
    }

    private fun getFragmentForSearchResult(screenData: ScreenData): BaseFragment {
        return if (shouldUseOldAdvertList(screenData)) {
            advertListRouter.createInstance(screenData)
        } else {
            photoListRouter.createInstance(screenData)
        }
    }

    private fun shouldUseOldAdvertList(screenData: ScreenData): Boolean {
        // Any key other than search_result uses the old list.
        if (screenData.key != SEARCH_RESULT_KEY) return true

        // A missing entry, or a value that is not a URI such as a String, also falls back to the
        // old list.
        val advertListUrl = screenData.data[ADVERT_LIST_URL_KEY] as? URI ?: return true
        val analyticsGroup = photoListAnalyticsGroupResolver.resolveGroup(advertListUrl)
        return analyticsGroup in listOf(
            PhotoListAnalyticsGroupResolver.AnalyticsGroup.OLD_LIST,
            PhotoListAnalyticsGroupResolver.AnalyticsGroup.UNKNOWN,
        )
    }
}
