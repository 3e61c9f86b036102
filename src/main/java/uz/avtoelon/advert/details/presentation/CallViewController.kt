/*
 * Callback for a call action that carries its source string.
 */
package uz.avtoelon.advert.details.presentation

interface CallViewController {

    fun onCallClicked(source: String)
}
