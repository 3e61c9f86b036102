/*
 * Four states of the input-phone screen; only Error carries data, its message string.
 */
package kz.albevo.phone_confirmation.input_phone.presentation.model

sealed class InputPhoneState {
    object Ready : InputPhoneState()
    object Loading : InputPhoneState()
    data class Error(val error: String) : InputPhoneState()
    object Dismissed : InputPhoneState()
}
