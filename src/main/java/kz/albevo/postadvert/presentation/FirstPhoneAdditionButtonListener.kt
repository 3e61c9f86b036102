/*
 * Callback with no arguments for adding the first phone.
 */
package kz.albevo.postadvert.presentation

interface FirstPhoneAdditionButtonListener {
    fun onAddFirstPhoneClicked()
}
