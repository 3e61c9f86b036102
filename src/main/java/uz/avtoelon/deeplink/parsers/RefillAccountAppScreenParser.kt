/*
 * Maps any deeplink uri onto the balance top-up screen; the uri's contents are never read, so
 * every uri routed here yields exactly that one screen.
 */
package uz.avtoelon.deeplink.parsers

import java.net.URI
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.parser.ScreenDataUriParser
import uz.avtoelon.balancetopup.presentation.BalanceTopUpRouter

class RefillAccountAppScreenParser(private val balanceTopUpRouter: BalanceTopUpRouter) : ScreenDataUriParser {

    override fun dispatchUri(uri: URI): ArrayList<ScreenData> =
        arrayListOf(balanceTopUpRouter.createScreenData())

}
