/*
 * Holds a nullable photo list, two flags and an advert id, compared by value.
 */
package uz.avtoelon.advert.details.presentation.model

import kz.albevo.sdk.api.models.files.Photo

data class GalleryComponentData(
    val photos: List<Photo>?,
    val isWithPhoto: Boolean,
    val isOwnCabinet: Boolean,
    val advertId: Long
)
