package kz.albevo.postadvert.domain

import kz.albevo.authentication.domain.model.Phone

/**
 * What the contacts step of posting keeps on the device: which phones are shown and the email.
 */
interface PostContactRepository {

    fun savePhoneSelection(phone: Phone, isSelected: Boolean)

    fun isPhoneSelected(phone: Phone): Boolean

    fun getSavedEmail(): String?

    fun clearSavedEmail()

    fun saveEmail(email: String)

    fun clearPhoneSelections()
}
