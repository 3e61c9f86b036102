/*
 * Builds one dealer page screen from any URI, reading the dealer id from the last path segment and
 * tagging the source as deeplink. Both scheme branches parse the id the same way.
 */
package uz.avtoelon.deeplink.parsers

import java.net.URI
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.parser.ScreenDataUriParser
import kz.albevo.sdk.util.extension.pathSegments
import uz.avtoelon.dealer.presentation.DealerPageRouter
import uz.avtoelon.extensions.isAppSchemeUri

class DealerPageParser(private val dealerPageRouter: DealerPageRouter) : ScreenDataUriParser {

    override fun dispatchUri(uri: URI): List<ScreenData> {
        val dealerId = if (uri.isAppSchemeUri()) {
            // A missing or non-integer last segment, such as dealer/abc, becomes INVALID_DEALER_ID
            // (-1), so a screen is still returned instead of an empty list.
            uri.pathSegments().lastOrNull()?.toIntOrNull() ?: INVALID_DEALER_ID
        } else { // web scheme
            uri.pathSegments().lastOrNull()?.toIntOrNull() ?: INVALID_DEALER_ID
        }

        return listOf(dealerPageRouter.createScreenData(dealerId = dealerId, source = DEEPLINK_SOURCE_VALUE))
    }
}

private const val INVALID_DEALER_ID = -1

private const val DEEPLINK_SOURCE_VALUE = "deeplink"
