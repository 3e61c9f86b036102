/*
 * Callbacks for the similar-adverts block: reporting shown adverts, opening one advert, and
 * opening a dealer's page.
 */
package uz.avtoelon.advert.details.presentation

import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2

interface SimilarAdvertsViewController {
  fun onSimilarAdvertsViewed(advertsCount: Int, advertsIds: List<Int>)
  fun onSimilarAdvertClicked(advert: AdvertisementV2)
  fun onSimilarDealerPageButtonClicked(dealerId: Int, similarAdvertsCount: Int)
}
