/*
 * A closed set of button identifiers, each carrying the string sent as its value.
 */
package uz.torvilio.analytics.domain

sealed class BlockButton(val value: String) {
    object FIRST_MESSAGE : BlockButton(value = "first_message")
    object OPTIONS_MENU : BlockButton(value = "dialog_menu") //"dialog" menu options
}
