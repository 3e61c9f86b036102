/*
 * Result of the price check: visibility plus an error message, which is empty when the button is
 * shown.
 */
package uz.torvilio.postv3.domain.usecase.screens

data class PostNextButtonState(
    val isShow: Boolean,
    val errorMessage: String = ""
)
