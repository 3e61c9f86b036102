/*
 * Reports a phone's new selection with its list position; PostContactsFragment implements it.
 */
package kz.albevo.postadvert.presentation

interface PhoneSelectionListener {
    fun onPhoneSelectionChanged(position: Int, phone: String, isSelected: Boolean)
}
