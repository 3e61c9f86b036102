/*
 * Sealed set of item kinds: three singleton markers, plus a confirmed phone that carries its
 * number and selection flag.
 */
package kz.albevo.postadvert.presentation.model

sealed class ContactsAdapterData {

    object Divider : ContactsAdapterData()

    object AddPhoneButton : ContactsAdapterData()

    object AddPhoneField : ContactsAdapterData()

    data class ConfirmedPhone(
        val phone: String,
        val isSelected: Boolean
    ) : ContactsAdapterData()
}
