/*
 * Ignores the URI and always returns a one-item list holding mainRouter's main screen.
 */
package uz.avtoelon.deeplink.parsers

import java.net.URI
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.parser.ScreenDataUriParser
import uz.avtoelon.main.MainRouter

class MainAppScreenParser(
    val mainRouter: MainRouter
) : ScreenDataUriParser {

    override fun dispatchUri(uri: URI): java.util.ArrayList<ScreenData> =
        arrayListOf(mainRouter.createScreenData())
}
