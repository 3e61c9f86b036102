/*
 * Reports the confirmation outcome; success must be implemented, abort defaults to no-op.
 */
package kz.albevo.phone_confirmation.presentation.callback

interface PhoneConfirmationCallback {

    fun onPhoneConfirmedSuccessfully()

    fun onPhoneConfirmationAborted() {}

}
