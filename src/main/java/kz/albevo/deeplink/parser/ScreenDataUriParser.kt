package kz.albevo.deeplink.parser

import java.net.URI
import kz.albevo.deeplink.model.ScreenData

/**
 * Turns one matched part of a deeplink into the screens it opens.
 */
interface ScreenDataUriParser {

    fun dispatchUri(uri: URI): List<ScreenData>
}
