/*
 * Bundles a nullable photo list with the isWithPhoto and isOwnCabinet flags.
 */
package uz.torvilio.advert.details.presentation.model

import kz.albevo.sdk.api.models.files.Photo

data class GalleryComponentData
(
    val photos: List<Photo>?,
    val isWithPhoto: Boolean,
    val isOwnCabinet: Boolean
)
