/*
 * Turns credit calculator links into one web-view screen carrying the link's query parameters.
 * dispatchUri first drops URIs that webUrlFacade rejects, then uses isAppSchemeUri to choose the
 * app-scheme or web-scheme path check. Both checks end in the same router call with
 * uri.queryParameters(). Any mismatch gives an empty list rather than an error.
 */
package uz.avtoelon.deeplink.parsers

import java.net.URI
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.parser.ScreenDataUriParser
import kz.albevo.sdk.util.extension.pathSegments
import kz.albevo.sdk.util.extension.queryParameters
import uz.avtoelon.advertlist.creditcalculator.presentation.CreditCalculatorWebViewRouter
import uz.avtoelon.extensions.isAppSchemeUri
import uz.avtoelon.web.WebUrlFacade

class CreditCalculatorScreenParser(
    private val creditCalculatorWebViewRouter: CreditCalculatorWebViewRouter,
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
        // An app link needs the credit authority; only the first segment is checked after that, so
        // credit/calculator/extra still matches.
        if (uri.authority != "credit") {
            return emptyList()
        }

        return if (uri.pathSegments().firstOrNull() == "calculator") {
            listOf(creditCalculatorWebViewRouter.createScreenData(queryParameters = uri.queryParameters()))
        } else {
            emptyList()
        }
    }

    private fun createWebSchemeScreenData(uri: URI): List<ScreenData> {
        // A web link must have exactly the segments credit and calculator; for example,
        // /credit/calculator/extra joins to credit/calculator/extra and is rejected.
        return if (uri.pathSegments().joinToString(SLASH) == "credit/calculator") {
            listOf(creditCalculatorWebViewRouter.createScreenData(queryParameters = uri.queryParameters()))
        } else {
            emptyList()
        }
    }
}

private const val SLASH = "/"
