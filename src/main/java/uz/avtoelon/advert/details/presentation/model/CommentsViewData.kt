/*
 * Pairs a possibly null AdvertisementBuilder with a non-null comment size.
 */
package uz.avtoelon.advert.details.presentation.model

import uz.avtoelon.data.AdvertisementBuilder

data class CommentsViewData(val builder: AdvertisementBuilder?, val commentSize: Int)
