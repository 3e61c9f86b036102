/*
 * Callback with no arguments for a tap on an add-phone button.
 */
package kz.albevo.postadvert.presentation

interface AddPhoneButtonClickListener {
    fun onAddPhoneClicked()
}
