/*
 * Pairs an error message string resource with the photo it concerns.
 */
package uz.avtoelon.postv3.photo.presentation.model

import androidx.annotation.StringRes

class AdvertRemovePhotoErrorData(
    @StringRes val messageRes: Int,
    val temporarilyRemovedPhoto: PhotoViewData
)
