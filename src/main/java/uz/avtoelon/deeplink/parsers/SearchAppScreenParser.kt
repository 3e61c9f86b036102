/*
 * Maps a deeplink uri onto the advert list screen by handing the whole uri to the router, always
 * returning a single-element list.
 */
package uz.avtoelon.deeplink.parsers

import java.net.URI
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.parser.ScreenDataUriParser
import uz.avtoelon.advertlist.router.AdvertListRouter

class SearchAppScreenParser(private val advertListRouter: AdvertListRouter) : ScreenDataUriParser {

    override fun dispatchUri(uri: URI): ArrayList<ScreenData> = arrayListOf(advertListRouter.createScreenData(uri))

}
