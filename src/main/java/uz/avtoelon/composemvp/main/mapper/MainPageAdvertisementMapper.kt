/*
 * Turns a recommended advert into a main-page row. It passes the advertisement and searchId to the
 * card mapper, then wraps whichever card variant comes back in the matching MainPageItem type.
 */
package uz.avtoelon.composemvp.main.mapper

import kotlin.NoWhenBranchMatchedException

import uz.avtoelon.composemvp.advertcard.mapper.AdvertisementToAdvertCardDataMapper
import uz.avtoelon.composemvp.advertcard.presentation.autocar.model.AdvertCardData
import uz.avtoelon.composemvp.model.MainPageItem
import uz.avtoelon.recommendations.domain.model.RecommendationItemData

class MainPageAdvertisementMapper(
    private val advertisementToAdvertCardDataMapper: AdvertisementToAdvertCardDataMapper
) {
    fun map(item: RecommendationItemData.Advert, searchId: String?): MainPageItem =
        when (val mappedItem = advertisementToAdvertCardDataMapper.map(item.advertisementV2, searchId)) {
            is AdvertCardData.AutoCarAdvert -> MainPageItem.AutoCarAdvert(mappedItem)
            is AdvertCardData.Advert -> MainPageItem.Advert(mappedItem)
            // A null card is not skipped; it throws, so the caller sees an exception instead of a
            // missing row.
            null -> throw NoWhenBranchMatchedException()
        }

}
