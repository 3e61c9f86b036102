/*
 * Pairs nbViews, kept as a Long, with an AdvertisementBuilder in one immutable value.
 */
package uz.avtoelon.advert.details.presentation.model

import uz.avtoelon.data.AdvertisementBuilder

data class FooterComponentViewData(
    val nbViews: Long,
    val builder: AdvertisementBuilder
)
