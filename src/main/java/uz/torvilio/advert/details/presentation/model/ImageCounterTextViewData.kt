/*
 * Pairs a count with a nullable photo list; the count is stored on its own, not taken from the
 * list.
 */
package uz.torvilio.advert.details.presentation.model

import kz.albevo.sdk.api.models.files.Photo

data class ImageCounterTextViewData
(
    val count: Int,
    val photos: List<Photo>?
)
