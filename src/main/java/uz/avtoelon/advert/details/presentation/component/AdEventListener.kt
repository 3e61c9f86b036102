/*
 * Callback that lets a holder of AdViewWidget learn when its banner has loaded.
 */
package uz.avtoelon.advert.details.presentation.component

interface AdEventListener {

    fun onAdLoaded()
}
