/*
 * Adds a batch of photos back into the photo repository and, when a presenter is given, reports
 * the repository's full list to it with no photo marked as new.
 */
package uz.avtoelon.postv3.photo.domain.usecase

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.postv3.photo.domain.PostAttachPhotoRepository
import uz.avtoelon.postv3.photo.domain.model.PhotoData

class RestoreStatePhotosUseCase(private val photoRepository: PostAttachPhotoRepository) {

    fun execute(photoList: List<PhotoData>, presenter: PhotoListUpdatePresenter? = null) {
        photoRepository.addPhotos(photoList)
        // Here newPhotoList is empty, while the undo case passes the restored photo, so restored
        // photos are not announced as new.
        presenter?.onPhotoListUpdate(
            newPhotoList = emptyList(),
            photoList = getPhotoList()
        )
    }

    // Falls back to an empty list when the photos cannot be read
    private fun getPhotoList(): List<PhotoData> =
        when (val photos = photoRepository.getPhotos()) {
            is Response.Success -> photos.result
            is Response.Error -> emptyList()
        }
}
