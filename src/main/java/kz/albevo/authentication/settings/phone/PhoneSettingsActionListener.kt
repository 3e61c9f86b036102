/*
 * Lets PhoneSettingsAdapter report a delete tap together with the row's phone.
 */
package kz.albevo.authentication.settings.phone

import kz.albevo.authentication.settings.phone.model.PresentationPhone

interface PhoneSettingsActionListener {
    fun onDeleteClicked(phone: PresentationPhone)
}
