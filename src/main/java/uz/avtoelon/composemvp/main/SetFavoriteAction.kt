/*
 * Applies a favorite toggle from the main listing. The advert is saved to or deleted from the
 * favorites repository, and the change is then reported to favorite analytics along with the
 * listing type and search id.
 */
package uz.avtoelon.composemvp.main

import uz.avtoelon.analytics.domain.model.AdvertListingAnalyticsData

internal suspend fun MainPageViewModel.setFavoriteAction(
    isAddedToFavorite: Boolean,
    advertId: Long,
    categoryId: Long,
    analyticsSection: String?,
    analyticsCategory: String?,
    analyticsRegion: String?,
    analyticsCity: String?,
    searchId: String?
) {
    // A false flag removes the advert and a true flag saves it; both branches pass a one-element
    // list.
    if (!isAddedToFavorite) {
        favoritesRepository.deleteFavoriteAdverts(listOf(advertId))
    } else {
        favoritesRepository.saveFavoriteAdverts(listOf(advertId))
    }
    // Send analytics
    favoriteAnalyticsFacade.sendOnFavoriteStatusChanged(
        isAddedToFavorite,
        "main",
        "listing",
        categoryId,
        advertId,
        analyticsSection,
        analyticsCategory,
        analyticsRegion,
        analyticsCity,
        isAddedToFavorite,
        searchId,
        AdvertListingAnalyticsData(listingType = listType)
    )
}
