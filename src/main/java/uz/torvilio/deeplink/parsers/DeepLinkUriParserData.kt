/*
 * Pairs a parser with the scheme and screen name it is registered under.
 */
package uz.torvilio.deeplink.parsers

import kz.albevo.deeplink.parser.ScreenDataUriParser

data class DeepLinkUriParserData(
    val parserScheme: ParserScheme,
    val screen: String,
    val screenParser: ScreenDataUriParser
)
