/*
 * Raw Long view count paired with a non-null AdvertisementBuilder.
 */
package uz.torvilio.advert.details.presentation.model

import uz.torvilio.data.AdvertisementBuilder

data class FooterComponentViewData(val nbViews: Long, val builder: AdvertisementBuilder)
