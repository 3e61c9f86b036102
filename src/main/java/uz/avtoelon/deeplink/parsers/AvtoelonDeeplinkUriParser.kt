/*
 * Chain parser configured with the app scheme and both website hosts, and populated from a list of
 * DeepLinkUriParserData. Each entry is registered as an app-scheme or a website parser according
 * to its parserScheme, in list order.
 */
package uz.avtoelon.deeplink.parsers

import com.yandex.metrica.YandexMetrica
import java.net.URI
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.parser.DeeplinkScreenChainUriParser
import uz.avtoelon.deeplink.constants.APP_SCHEME
import uz.avtoelon.deeplink.constants.WEBSITE_HOST
import uz.avtoelon.deeplink.constants.WEBSITE_MOBILE_HOST

class AvtoelonDeeplinkUriParser(
    private val parsersData: List<DeepLinkUriParserData>
) : DeeplinkScreenChainUriParser(
    APP_SCHEME,
    WEBSITE_HOST,
    WEBSITE_MOBILE_HOST
) {

    override fun dispatchUri(uri: URI): List<ScreenData> {
        val result = super.dispatchUri(uri)
        // Reporting runs after parsing, and runCatching swallows any exception, so an analytics
        // failure cannot change or block the returned screens. If the parent dispatch itself
        // throws, nothing is reported.
        runCatching {
            YandexMetrica.reportReferralUrl(uri.toString())
        }
        return result
    }

    override fun initParsers() {
        for (parserData in parsersData) {
            addParserByScheme(parserData.parserScheme, parserData)
        }
    }

    private fun addParserByScheme(
        parserScheme: ParserScheme,
        parserData: DeepLinkUriParserData
    ) {
        when (parserScheme) {
            ParserScheme.App -> {
                addAppSchemeParser(parserData.screen, parserData.screenParser)
            }
            ParserScheme.Web -> {
                addWebsiteSchemeParser(parserData.screen, parserData.screenParser)
            }
        }
    }
}
