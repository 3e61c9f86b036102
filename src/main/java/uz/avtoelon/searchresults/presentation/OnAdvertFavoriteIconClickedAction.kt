/*
 * Toggles an advert's favourite status, then reports the change to analytics.
 */
package uz.avtoelon.searchresults.presentation

import kz.albevo.sdk.api.models.Advertisement
import uz.avtoelon.analytics.domain.model.AdvertListingAnalyticsData

internal class OnAdvertFavoriteIconClickedAction(
    private val advert: Advertisement,
    private val viewModel: AdvertListViewModel,
    private val source: String,
    private val screen: String,
    private val listingSource: String?
) {

    suspend operator fun invoke() {
        // The current flag picks the direction: a favourite is deleted and anything else is saved,
        // each as a one-item id list.
        if (advert.isFavorite) {
            viewModel.favoritesRepository.deleteFavoriteAdverts(listOf(advert.id))
        } else {
            viewModel.favoritesRepository.saveFavoriteAdverts(listOf(advert.id))
        }
        // This is reported after the repository call, with the view model's list type and current
        // search id.
        viewModel.favoriteAnalyticsFacade.sendOnFavoriteStatusChanged(
            source,
            advert,
            screen,
            AdvertListingAnalyticsData(listingSource, viewModel.listType),
            viewModel.searchIdLiveData.value
        )
    }
}
