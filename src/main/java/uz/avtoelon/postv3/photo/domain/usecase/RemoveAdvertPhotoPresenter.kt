/*
 * Callbacks for the result of removing one photo of an advert on the server.
 */
package uz.avtoelon.postv3.photo.domain.usecase

import uz.avtoelon.postv3.photo.domain.model.PhotoData

interface RemoveAdvertPhotoPresenter {
    fun onAdvertPhotoRemoveSuccess()
    fun onAdvertPhotoRemoveError(photoData: PhotoData, exception: Exception)
}
