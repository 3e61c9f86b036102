/*
 * Callback fired when the user taps share on the advert details screen.
 */
package uz.avtoelon.advert.details.presentation

interface ShareViewController {
    fun onShareClicked()
}
