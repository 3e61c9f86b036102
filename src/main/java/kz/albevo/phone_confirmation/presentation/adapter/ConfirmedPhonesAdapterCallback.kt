/*
 * Receives row clicks from the list: the add-phone button and a phone's option label.
 */
package kz.albevo.phone_confirmation.presentation.adapter

import kz.albevo.authentication.settings.phone.model.PresentationPhone

interface ConfirmedPhonesAdapterCallback {
    fun onAddMainPhoneClicked()

    fun onPhoneNumberChosen(phone: PresentationPhone)
}
