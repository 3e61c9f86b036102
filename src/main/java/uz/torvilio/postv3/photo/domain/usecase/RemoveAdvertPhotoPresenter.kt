/*
 * Callback for a server-side photo removal: success carries nothing, and error carries the photo
 * and the cause.
 */
package uz.torvilio.postv3.photo.domain.usecase

import uz.torvilio.postv3.photo.domain.model.PhotoData

interface RemoveAdvertPhotoPresenter {

    fun onAdvertPhotoRemoveSuccess()

    fun onAdvertPhotoRemoveError(photoData: PhotoData, exception: Exception)
}
