/*
 * Regular button mode: active with an optional raised flag defaulting to false, or inactive with a
 * message.
 */
package uz.avtoelon.postv3.presentation.model

sealed class PostRegularButtonType {

    data class Active(
        val isButtonUpped: Boolean = false
    ) : PostRegularButtonType()

    data class Inactive(
        val message: String
    ) : PostRegularButtonType()
}
