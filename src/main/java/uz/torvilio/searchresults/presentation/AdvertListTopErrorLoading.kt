/*
 * Two singleton states that tell whether the top error loading is shown or hidden.
 */
package uz.torvilio.searchresults.presentation

sealed class AdvertListTopErrorLoading {

  object Shown: AdvertListTopErrorLoading()

  object Hidden: AdvertListTopErrorLoading()
}
