/*
 * Maps a deep link to the personal account screen, ignoring the URI's contents.
 */
package uz.avtoelon.deeplink.parsers

import java.net.URI

import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.parser.ScreenDataUriParser

import uz.avtoelon.account.PersonalAccountActivity

class PersonalAccountAppScreenParser : ScreenDataUriParser {

    /**
     * Always returns a new one-element list, whatever the URI holds.
     */
    override fun dispatchUri(uri: URI): ArrayList<ScreenData> =
        arrayListOf(PersonalAccountActivity.createScreenData())
}
