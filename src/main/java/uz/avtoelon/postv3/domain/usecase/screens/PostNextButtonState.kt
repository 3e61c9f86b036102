/*
 * Next-button visibility, plus the message shown when the button is hidden.
 */
package uz.avtoelon.postv3.domain.usecase.screens

data class PostNextButtonState(
    val isShow: Boolean,
    val errorMessage: String = ""
)
