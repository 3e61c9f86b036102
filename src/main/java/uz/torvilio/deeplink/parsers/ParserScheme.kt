/*
 * Chooses whether a parser is registered for app-scheme or website links.
 */
package uz.torvilio.deeplink.parsers

sealed class ParserScheme {
    object App : ParserScheme()
    object Web : ParserScheme()
}
