/*
 * Reverses a photo removal in the repository. When a presenter is given, it reports the restored
 * photo as the single new item, together with the repository's full list.
 */
package uz.avtoelon.postv3.photo.domain.usecase

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.postv3.photo.domain.PostAttachPhotoRepository
import uz.avtoelon.postv3.photo.domain.model.PhotoData

class UndoRemovePhotoUseCase(private val photoRepository: PostAttachPhotoRepository) {

    fun execute(photoData: PhotoData, presenter: PhotoListUpdatePresenter? = null) {
        photoRepository.undoRemovePhoto(photoData)
        // The repository is read after undoRemovePhoto, so the reported list already includes the
        // restored photo's effect.
        presenter?.onPhotoListUpdate(
            newPhotoList = listOf(photoData),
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
