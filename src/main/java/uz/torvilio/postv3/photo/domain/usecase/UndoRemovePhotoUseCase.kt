/*
 * Puts a removed photo back in the repository. If a presenter is given, it reports that photo as
 * the one new item plus the full list, or an empty list if the read fails.
 * RemovePhotoFromServerUseCase calls this when deletion on the server fails.
 */
package uz.torvilio.postv3.photo.domain.usecase

import kz.albevo.sdk.util.model.Response
import uz.torvilio.postv3.photo.domain.PostAttachPhotoRepository
import uz.torvilio.postv3.photo.domain.model.PhotoData

class UndoRemovePhotoUseCase(private val photoRepository: PostAttachPhotoRepository) {

    fun execute(photoData: PhotoData, presenter: PhotoListUpdatePresenter? = null) {
        photoRepository.undoRemovePhoto(photoData)

        presenter?.onPhotoListUpdate(
            listOf(photoData),
            when (val photos = photoRepository.getPhotos()) {
                is Response.Success -> photos.result
                is Response.Error -> emptyList()
            }
        )
    }
}
