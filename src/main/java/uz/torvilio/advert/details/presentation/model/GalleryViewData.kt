/*
 * Holds nullable photos and a selected index; as a plain class, its equality is by reference.
 */
package uz.torvilio.advert.details.presentation.model

import kz.albevo.sdk.api.models.files.Photo

class GalleryViewData
(
    val photos: List<Photo>?,
    val selectedPosition: Int
)
