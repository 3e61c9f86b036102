/*
 * Callback through which an implementer receives the advertising ID string.
 */
package uz.avtoelon.util

interface GoogleAdsIDRetrieveListener {
    fun onGoogleAdsIdRetrieved(googleAdsId: String)
}
