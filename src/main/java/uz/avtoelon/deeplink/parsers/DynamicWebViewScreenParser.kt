/*
 * Turns dynamic web-view links into one web-view screen, passing an endpoint path and the query
 * parameters to dynamicWebViewRouter. dispatchUri first drops URIs that webUrlFacade rejects, then
 * branches on isAppSchemeUri. App links are recognised by authority and web links by a leading wv
 * segment. The two branches build the endpoint differently.
 */
package uz.avtoelon.deeplink.parsers

import java.net.URI
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.parser.ScreenDataUriParser
import kz.albevo.sdk.util.extension.pathSegments
import kz.albevo.sdk.util.extension.queryParameters
import uz.avtoelon.dynamicwebview.presentation.DynamicWebViewRouter
import uz.avtoelon.extensions.isAppSchemeUri
import uz.avtoelon.web.WebUrlFacade

class DynamicWebViewScreenParser(
    private val dynamicWebViewRouter: DynamicWebViewRouter,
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
        if (uri.authority != "dynamic-web-view") {
            return emptyList()
        }

        return listOf(dynamicWebViewRouter.createScreenData(webViewEndpoint = uri.path, queryParameters = uri.queryParameters()))
    }

    private fun createWebSchemeScreenData(uri: URI): List<ScreenData> {
        return if (uri.pathSegments().firstOrNull() == DYNAMIC_WEBVIEW_WEB_PATH_SEGMENT) {
            // The wv segment is kept and a leading slash is added: host/wv/promo has segments wv
            // and promo, giving /wv/promo.
            listOf(dynamicWebViewRouter.createScreenData(webViewEndpoint = SLASH + uri.pathSegments().joinToString(separator = SLASH), queryParameters = uri.queryParameters()))
        } else {
            emptyList()
        }
    }
}

private const val SLASH = "/"

private const val DYNAMIC_WEBVIEW_WEB_PATH_SEGMENT = "wv"
