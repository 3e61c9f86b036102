/*
 * Bundles a photo list with a position, three boolean flags and an advert id.
 */
package uz.avtoelon.ui.fragment

import kz.albevo.sdk.api.models.files.Photo

data class PhotoAdapterViewData(
    val photos: List<Photo>,
    val position: Int,
    val isOwnCabinet: Boolean,
    val isWithPhoto: Boolean,
    val isProEnabled: Boolean,
    val advertId: Long
)
