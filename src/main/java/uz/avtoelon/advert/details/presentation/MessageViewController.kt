/*
 * Callback for the action that starts a message.
 */
package uz.avtoelon.advert.details.presentation

interface MessageViewController {

    fun onMessageClicked()
}
