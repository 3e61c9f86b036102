/*
 * Two fixed button kinds, each carrying a constant string value.
 */
package uz.avtoelon.analytics.domain

sealed class BlockButton(val value: String) {

    object FIRST_MESSAGE : BlockButton("first_message")

    object OPTIONS_MENU : BlockButton("dialog_menu")
}
