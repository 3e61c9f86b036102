/*
 * Holds one duplicated advert for display: its builder, a description title, a live flag and a
 * photo path that defaults to null.
 */
package uz.torvilio.post.duplicate.presentation.model

import uz.torvilio.data.AdvertisementBuilder

internal data class DuplicatedAdvert(
    val builder: AdvertisementBuilder,
    val descriptionTitle: String,
    val isLiveAdvert: Boolean,
    val photoPath: String? = null
)
