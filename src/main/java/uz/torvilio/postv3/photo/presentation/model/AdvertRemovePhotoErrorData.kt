/*
 * Carries an error message resource id and the temporarily removed photo it concerns.
 */
package uz.torvilio.postv3.photo.presentation.model

import androidx.annotation.StringRes

class AdvertRemovePhotoErrorData(
    @StringRes
    val messageRes: Int,
    val temporarilyRemovedPhoto: PhotoViewData
)
