/*
 * Ties a screen name and link scheme to the parser that handles them.
 */
package uz.avtoelon.deeplink.parsers

import kz.albevo.deeplink.parser.ScreenDataUriParser

data class DeepLinkUriParserData(
    val parserScheme: ParserScheme,
    val screen: String,
    val screenParser: ScreenDataUriParser
)
