/*
 * Two singleton states, Shown and Hidden, for top error loading.
 */
package uz.avtoelon.searchresults.presentation

sealed class AdvertListTopErrorLoading {

    object Shown : AdvertListTopErrorLoading()
    object Hidden : AdvertListTopErrorLoading()
}
