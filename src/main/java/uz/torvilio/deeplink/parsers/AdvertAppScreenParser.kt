/*
 * Maps a deep link to one advert-related screen by trying four checks in a fixed order: advert
 * creation, advert details, favourite adverts, then favourite searches. The first non-null result
 * wins and is returned as a one-element list; if none match, the list is empty. A link containing
 * "a/new" therefore opens creation before an advert id is even read.
 */
package uz.torvilio.deeplink.parsers

import java.net.URI
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.parser.ScreenDataUriParser
import kz.albevo.sdk.util.extension.pathSegments
import uz.torvilio.advert.details.AdvertDetailsActivity
import uz.torvilio.deeplink.utility.AdvertParser
import uz.torvilio.favorite.FavoriteTabType
import uz.torvilio.favorite.FavoriteTabsRouter
import uz.torvilio.post.create.AdvertCreateRouter

/**
 * Matched as a substring of the whole URI text, not as path segments.
 */
private const val CREATE_ADVERT_PATH = "a/new"

/**
 * Compared against whole path segments, so "my" must appear as its own segment.
 */
private const val FAVORITE_ADVERTS_PARAMETER = "my"

private const val FAVORITE_SEARCHES_PARAMETER = "searches"

class AdvertAppScreenParser(
    private val advertCreateRouter: AdvertCreateRouter,
    private val favoriteTabsRouter: FavoriteTabsRouter
) : ScreenDataUriParser {

    override fun dispatchUri(uri: URI): List<ScreenData> {

        var screenData: ScreenData? = getPostAdvertScreenData(uri)
        if (screenData == null) {
            screenData = getAdvertDetailsScreenData(uri)
        }
        if (screenData == null) {
            screenData = getFavoriteAdvertsScreenData(uri)
        }
        if (screenData == null) {
            screenData = getFavoriteSearchesScreenData(uri)
        }
        return if (screenData == null) {
            emptyList()
        } else {
            listOf(screenData)
        }
    }

    private fun getPostAdvertScreenData(uri: URI): ScreenData? {
        val url = uri.toString()
        return if (url.contains(CREATE_ADVERT_PATH)) {
            return advertCreateRouter.createScreenData()
        } else {
            null
        }
    }

    private fun getAdvertDetailsScreenData(uri: URI): ScreenData? {
        // A URI with no readable advert id falls through to the favourites checks.
        val advertId = AdvertParser(uri).getAdvertId() ?: return null
        return AdvertDetailsActivity.createScreenData(advertId)
    }

    private fun getFavoriteAdvertsScreenData(uri: URI): ScreenData? {
        // "my" anywhere in the path counts, so /my/searches selects the adverts tab, because this
        // check runs before the searches one.
        return if (uri.pathSegments().contains(FAVORITE_ADVERTS_PARAMETER)) {
            return favoriteTabsRouter.createScreenData(FavoriteTabType.ADVERTS_TAB)
        } else {
            null
        }
    }

    private fun getFavoriteSearchesScreenData(uri: URI): ScreenData? {
        return if (uri.pathSegments().contains(FAVORITE_SEARCHES_PARAMETER)) {
            return favoriteTabsRouter.createScreenData(FavoriteTabType.SEARCHES_TAB)
        } else {
            null
        }
    }
}
