/*
 * Turns a search deep link into advert-list screen data by handing the whole URI to the injected
 * router.
 */
package uz.torvilio.deeplink.parsers

import java.net.URI

import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.parser.ScreenDataUriParser

import uz.torvilio.advertlist.router.AdvertListRouter

class SearchAppScreenParser(
    private val advertListRouter: AdvertListRouter
) : ScreenDataUriParser {

    /**
     * Only the router reads the URI, and this parser always yields exactly one screen.
     */
    override fun dispatchUri(uri: URI): ArrayList<ScreenData> {
        return arrayListOf(advertListRouter.createScreenData(uri))
    }
}
