/*
 * Maps a deep link to the top-up list screen, ignoring the URI's contents.
 */
package uz.torvilio.deeplink.parsers

import java.net.URI

import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.parser.ScreenDataUriParser

import uz.torvilio.payment.topuplist.TopUpListFragment

class RefillAccountAppScreenParser : ScreenDataUriParser {

    /**
     * Always returns a new one-element list, whatever the URI holds.
     */
    override fun dispatchUri(uri: URI): ArrayList<ScreenData> =
        arrayListOf(TopUpListFragment.createScreenData())
}
