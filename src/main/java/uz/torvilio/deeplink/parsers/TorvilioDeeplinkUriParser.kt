/*
 * Chain deep link parser for the app scheme and both website hosts, with its parsers supplied by
 * the injected list. initParsers registers each entry as an app or web parser according to its
 * ParserScheme. Every dispatched URI is reported to YandexMetrica as a referral once the base
 * class has resolved it.
 */
package uz.torvilio.deeplink.parsers

import com.yandex.metrica.YandexMetrica
import java.net.URI
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.parser.DeeplinkScreenChainUriParser
import uz.torvilio.deeplink.constants.APP_SCHEME
import uz.torvilio.deeplink.constants.WEBSITE_HOST
import uz.torvilio.deeplink.constants.WEBSITE_MOBILE_HOST

class TorvilioDeeplinkUriParser(private val parsersData: List<DeepLinkUriParserData>) :
        DeeplinkScreenChainUriParser(APP_SCHEME, WEBSITE_HOST, WEBSITE_MOBILE_HOST) {

    override fun dispatchUri(uri: URI): List<ScreenData> {
        // Resolution runs first, so the referral is sent even when the result list is empty; if
        // the base dispatch throws, nothing is reported.
        val dispatchUri = super.dispatchUri(uri)
        YandexMetrica.reportReferralUrl(uri.toString())
        return dispatchUri
    }

    override fun initParsers() {
        parsersData.forEach {
            this.addParserByScheme(it.parserScheme, it)
        }
    }

    private fun addParserByScheme(scheme: ParserScheme, parserData: DeepLinkUriParserData) {
        when (scheme) {
            ParserScheme.App -> {
                addAppSchemeParser(parserData.screen, parserData.screenParser)
            }
            ParserScheme.Web -> {
                addWebsiteSchemeParser(parserData.screen, parserData.screenParser)
            }
        }
    }
}
