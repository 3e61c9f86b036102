/*
 * Callback for reporting that a phone number was confirmed.
 */
package uz.avtoelon.postv3.presentation.screen.contacts

interface ConfirmedPhoneListener {
    fun onPhoneConfirmed()
}
