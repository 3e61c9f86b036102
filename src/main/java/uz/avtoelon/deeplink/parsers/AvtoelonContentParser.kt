/*
 * Opens site links that webUrlFacade recognizes in the web screen, tagged with
 * AVTOELON_CONTENT_PATH. App-scheme URIs are unwrapped to the link they carry. Website URIs pass
 * through unchanged unless they are main-screen deeplinks, which yield nothing.
 */
package uz.avtoelon.deeplink.parsers

import java.net.URI
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.parser.ScreenDataUriParser
import uz.avtoelon.deeplink.constants.AVTOELON_CONTENT_PATH
import uz.avtoelon.extensions.getPathFromAppSchemeUri
import uz.avtoelon.extensions.isAppSchemeUri
import uz.avtoelon.extensions.isMainScreenDeeplink
import uz.avtoelon.web.WebRouter
import uz.avtoelon.web.WebUrlFacade

class AvtoelonContentParser(
    private val webRouter: WebRouter,
    private val webUrlFacade: WebUrlFacade
) : ScreenDataUriParser {
    override fun dispatchUri(uri: URI): List<ScreenData> {
        // Wrapping the nullable result and dropping nulls gives either an empty list or a single
        // screen.
        return arrayListOf(getScreenData(uri)).filterNotNull()
    }

    private fun getScreenData(uri: URI): ScreenData? {
        if (!webUrlFacade.isAvtoelonURI(uri)) {
            return null
        }

        val link = getLinkFromUri(uri) ?: return null

        return webRouter.createScreenData(link.toString(), AVTOELON_CONTENT_PATH)
    }

    private fun getLinkFromUri(uri: URI): URI? {
        return if (uri.isAppSchemeUri()) {
            // URI.create throws IllegalArgumentException if the extracted path is not a valid URI.
            URI.create(uri.getPathFromAppSchemeUri())
        } else {
            if (uri.isMainScreenDeeplink()) {
                null
            } else {
                uri
            }
        }
    }
}
