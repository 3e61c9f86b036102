/*
 * Receives similar-adverts view events: the list being viewed and an advert being clicked.
 */
package uz.torvilio.advert.details.presentation

import uz.torvilio.data.AdvertisementBuilder

interface SimilarAdvertsViewController {
    fun onSimilarAdvertsViewed()

    fun onSimilarAdvertClicked(advertisementBuilder: AdvertisementBuilder)
}
