/*
 * A plain class rather than a data class, so instances compare by reference, not by photos and
 * selectedPosition.
 */
package uz.avtoelon.advert.details.presentation.model

import kz.albevo.sdk.api.models.files.Photo

class GalleryViewData(
    val photos: List<Photo>?,
    val selectedPosition: Int
)
