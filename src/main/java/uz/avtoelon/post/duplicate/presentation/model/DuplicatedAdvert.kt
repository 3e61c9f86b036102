/*
 * Bundles an advertisement builder with a description title, a live flag and an optional photo
 * path.
 */
package uz.avtoelon.post.duplicate.presentation.model

import uz.avtoelon.data.AdvertisementBuilder

data class DuplicatedAdvert(
    val builder: AdvertisementBuilder,
    val descriptionTitle: String,
    val isLiveAdvert: Boolean,
    val photoPath: String? = null
)
