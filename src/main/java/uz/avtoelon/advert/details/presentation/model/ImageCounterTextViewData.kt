/*
 * Pairs an image count with an optional, nullable list of photos.
 */
package uz.avtoelon.advert.details.presentation.model

import kz.albevo.sdk.api.models.files.Photo

data class ImageCounterTextViewData (
    val count:Int,
    val photos:List<Photo>?
)
