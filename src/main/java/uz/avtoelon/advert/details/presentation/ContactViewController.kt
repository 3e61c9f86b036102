/*
 * Declares two no-argument callbacks, one for call clicks and one for message clicks.
 */
package uz.avtoelon.advert.details.presentation

interface ContactViewController {

    fun onCallClicked()

    fun onMessageClicked()
}
