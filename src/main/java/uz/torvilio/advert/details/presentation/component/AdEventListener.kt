/*
 * Callback telling a host that a banner ad finished loading.
 */
package uz.torvilio.advert.details.presentation.component

interface AdEventListener {
    fun onAdLoaded()
}
