/*
 * A closed set of two link kinds, App and Web, used to tag parser registrations.
 */
package uz.avtoelon.deeplink.parsers

sealed class ParserScheme {
    object App : ParserScheme()
    object Web : ParserScheme()
}
