/*
 * Turns news links into one news web-view screen with an endpoint, the query parameters and a
 * source value. dispatchUri drops URIs that webUrlFacade rejects and then branches on
 * isAppSchemeUri. App links are recognised by authority, and web links by prefixes of their joined
 * path segments. In both branches the endpoint has no leading slash, and the source query value is
 * mapped through getSource.
 */
package uz.avtoelon.deeplink.parsers

import java.net.URI
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.parser.ScreenDataUriParser
import kz.albevo.sdk.util.extension.pathSegments
import kz.albevo.sdk.util.extension.queryParameters
import uz.avtoelon.extensions.isAppSchemeUri
import uz.avtoelon.news.presentation.advertlist.model.NewsWebViewSource
import uz.avtoelon.news.presentation.webview.NewsWebViewRouter
import uz.avtoelon.web.WebUrlFacade

class NewsWebViewScreenParser(
    private val newsWebViewRouter: NewsWebViewRouter,
    private val webUrlFacade: WebUrlFacade
) : ScreenDataUriParser {

    override fun dispatchUri(uri: URI): List<ScreenData> {
        if (!webUrlFacade.isAvtoelonURI(uri)) return emptyList()

        return if (uri.isAppSchemeUri()) {
            createAppSchemeScreenData(uri)
        } else {
            createWebSchemeScreenData(uri)
        }
    }

    private fun createAppSchemeScreenData(uri: URI): List<ScreenData> {
        if (!uri.isNewsAppScheme()) {
            return emptyList()
        }
        return listOf(
            newsWebViewRouter.createScreenData(
                webViewEndpoint = uri.authority + uri.path, // edge case for "yangiliklar://uz/yangiliklar/......"
                queryParameters = uri.queryParameters(),
                source = uri.queryParameters()["source"].getSource()
            )
        )
    }

    /**
     * The check passes when the authority is yangiliklar, or when authority plus path starts with
     * uz/yangiliklar, which covers a uz authority.
     */
    private fun URI.isNewsAppScheme() = authority == "yangiliklar" ||
        (authority + path).startsWith("uz/yangiliklar") // edge case for "yangiliklar://uz/yangiliklar/......"

    private fun createWebSchemeScreenData(uri: URI): List<ScreenData> {
        return if (uri.isRuNewsPath() || uri.isUzNewsPath()) {
            // The endpoint is the joined segments, so host/uz/yangiliklar/5 gives
            // uz/yangiliklar/5, the same form the app branch produces.
            listOf(
                newsWebViewRouter.createScreenData(
                    webViewEndpoint = uri.pathSegments().joinToString(separator = SLASH),
                    queryParameters = uri.queryParameters(),
                    source = uri.queryParameters()["source"].getSource()
                )
            )
        } else {
            emptyList()
        }
    }

    /**
     * This is a prefix test on the joined segments, so it matches paths with no language segment;
     * uz-prefixed paths are left to isUzNewsPath.
     */
    private fun URI.isRuNewsPath() = pathSegments().joinToString(separator = SLASH).startsWith("yangiliklar")

    private fun URI.isUzNewsPath() = pathSegments().joinToString(separator = SLASH).startsWith("uz/yangiliklar")

    /**
     * Picks the entry whose source equals the query value; a missing or unknown value falls back
     * to PUSH_OR_DEEPLINK.
     */
    private fun String?.getSource() =
        NewsWebViewSource.entries.find { it.source == this } ?: NewsWebViewSource.PUSH_OR_DEEPLINK
}

private const val SLASH = "/"
