/*
 * Ignores the URI's contents and always returns a single main-screen entry, so any link routed
 * here opens the main screen.
 */
package uz.torvilio.deeplink.parsers

import java.net.URI
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.parser.ScreenDataUriParser
import uz.torvilio.main.MainRouter

class MainAppScreenParser(
    val mainRouter: MainRouter,
) : ScreenDataUriParser {

    override fun dispatchUri(uri: URI): ArrayList<ScreenData> {
        return arrayListOf(mainRouter.createScreenData())
    }
}
