/*
 * Turns an advert-related URI into at most one screen: advert creation, advert details, or one of
 * the two favorites tabs. dispatchUri tries the checks in a fixed order and returns the first hit
 * as a one-element list. It returns an empty list when none applies, so for URIs that match
 * several checks, an earlier check shadows the later ones.
 */
package uz.avtoelon.deeplink.parsers

import java.net.URI
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.parser.ScreenDataUriParser
import kz.albevo.sdk.util.extension.pathSegments
import kz.albevo.sdk.util.extension.queryParameters
import uz.avtoelon.advert.details.AdvertDetailsActivityRouter
import uz.avtoelon.deeplink.utility.AdvertParser
import uz.avtoelon.favorite.presentation.model.FavoriteTabType
import uz.avtoelon.favorite.presentation.router.FavoriteTabsRouter
import uz.avtoelon.post.create.AdvertCreateRouter

private const val DEEPLINK_SOURCE = "deeplink"

private const val CREATE_ADVERT_PATH = "a/new"

private const val FAVORITE_ADVERTS_PARAMETER = "my"

private const val FAVORITE_SEARCHES_PARAMETER = "searches"

class AdvertAppScreenParser(
    private val advertDetailsActivityRouter: AdvertDetailsActivityRouter,
    private val advertCreateRouter: AdvertCreateRouter,
    private val favoriteTabsRouter: FavoriteTabsRouter
) : ScreenDataUriParser {
    override fun dispatchUri(uri: URI): List<ScreenData> {
        val advertPostScreenData = getPostAdvertScreenData(uri)
        if (advertPostScreenData != null) {
            return listOf(advertPostScreenData)
        }

        val advertDetailsScreenData = getAdvertDetailsScreenData(uri)
        if (advertDetailsScreenData != null) {
            return listOf(advertDetailsScreenData)
        }

        val favoriteAdvertsScreenData = getFavoriteAdvertsScreenData(uri)
        if (favoriteAdvertsScreenData != null) {
            return listOf(favoriteAdvertsScreenData)
        }

        val favoriteSearchesScreenData = getFavoriteSearchesScreenData(uri)
        if (favoriteSearchesScreenData != null) {
            return listOf(favoriteSearchesScreenData)
        }

        return emptyList()
    }

    private fun getPostAdvertScreenData(uri: URI): ScreenData? {
        // This is a substring test on the whole URI text, so a/new anywhere, including in the
        // query, selects advert creation.
        if (!uri.toString().contains(CREATE_ADVERT_PATH)) {
            return null
        }

        // A missing source query parameter falls back to deeplink.
        val source = uri.queryParameters()["source"] ?: DEEPLINK_SOURCE
        return advertCreateRouter.createScreenData(source)
    }

    private fun getAdvertDetailsScreenData(uri: URI): ScreenData? {
        val contentParser = AdvertParser(uri)
        // When AdvertParser yields no advertId, the router is not called and dispatchUri moves on
        // to the favorites checks.
        return contentParser.advertId?.let(advertDetailsActivityRouter::createScreenData)
    }

    private fun getFavoriteAdvertsScreenData(uri: URI): ScreenData? {
        // Matches my as any path segment, not only the first. A URI with both my and searches
        // opens the adverts tab because this check runs first.
        if (!uri.pathSegments().contains(FAVORITE_ADVERTS_PARAMETER)) {
            return null
        }

        return favoriteTabsRouter.createScreenData(FavoriteTabType.ADVERTS_TAB)
    }

    private fun getFavoriteSearchesScreenData(uri: URI): ScreenData? {
        if (!uri.pathSegments().contains(FAVORITE_SEARCHES_PARAMETER)) {
            return null
        }

        return favoriteTabsRouter.createScreenData(FavoriteTabType.SEARCHES_TAB)
    }
}
