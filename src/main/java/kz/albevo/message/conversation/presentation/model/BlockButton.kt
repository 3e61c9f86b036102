/*
 * A closed set of two button kinds, each holding a fixed string value.
 */
package kz.albevo.message.conversation.presentation.model

sealed class BlockButton(val value: String) {
    object FirstMessage : BlockButton("first_message")
    object OptionMenu : BlockButton("dialog_menu")
}
