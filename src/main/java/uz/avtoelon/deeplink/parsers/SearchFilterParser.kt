/*
 * Builds the search filter screen from a uri that the web url facade accepts, taking the category
 * id from the path and the source from the query string. Uris the facade rejects produce an empty
 * list, so this parser contributes no screen for them.
 */
package uz.avtoelon.deeplink.parsers

import java.net.URI
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.parser.ScreenDataUriParser
import kz.albevo.sdk.util.extension.pathSegments
import kz.albevo.sdk.util.extension.queryParameters
import uz.avtoelon.extensions.isAppSchemeUri
import uz.avtoelon.search.presentation.SearchRouter
import uz.avtoelon.web.WebUrlFacade

private const val DEEPLINK_SOURCE = "deeplink"
private const val NO_CAT_ID = -1
private const val SOURCE_KEY = "source"

class SearchFilterParser(
    private val searchFilterRouter: SearchRouter,
    private val webUrlFacade: WebUrlFacade
) : ScreenDataUriParser {

    override fun dispatchUri(uri: URI): List<ScreenData> {
        if (!webUrlFacade.isAvtoelonURI(uri)) return emptyList()
        return createScreenData(uri)
    }

    /**
     * A missing or non-numeric segment falls back to NO_CAT_ID, so a web path ending in "cars"
     * gives -1 while one ending in "12" gives 12.
     */
    private fun createScreenData(uri: URI): List<ScreenData> {
        // App scheme uris carry the category id first, web uris carry it last
        val catId = (if (uri.isAppSchemeUri()) uri.pathSegments().firstOrNull() else uri.pathSegments().lastOrNull())
            ?.toIntOrNull()
            ?: NO_CAT_ID
        // Without a source query parameter the screen is tagged with the "deeplink" source.
        val source = uri.queryParameters()[SOURCE_KEY] ?: DEEPLINK_SOURCE

        return listOf(searchFilterRouter.createScreenData(catId, source))
    }

}
