/*
 * Maps a deeplink uri onto the promoter key activation screen, passing the router the value of the
 * uri's key query parameter.
 */
package uz.avtoelon.deeplink.parsers

import java.net.URI
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.parser.ScreenDataUriParser
import kz.albevo.sdk.util.extension.queryParameters
import uz.avtoelon.promoter.presentation.PromoterKeyActivationRouter

private const val PARAMETER_KEY_KEY = "key"

class PromoterDeeplinkScreenParser(
    private val promoterKeyActivationRouter: PromoterKeyActivationRouter
) : ScreenDataUriParser {

    override fun dispatchUri(uri: URI): List<ScreenData> {
        // A uri without a key parameter returns an empty list, so the screen is never opened
        // without a key.
        val key = uri.queryParameters()[PARAMETER_KEY_KEY] ?: return emptyList()
        return arrayListOf(promoterKeyActivationRouter.createScreenData(key))
    }

}
