package kz.albevo.deeplink.parser

import java.net.URI
import kz.albevo.deeplink.model.ScreenData

/**
 * Turns a whole deeplink into the chain of screens it opens, plus its fallback value.
 */
interface ScreenChainUriParser {

    fun dispatchUri(uri: URI): List<ScreenData>

    fun getFallback(uri: URI): String?
}
