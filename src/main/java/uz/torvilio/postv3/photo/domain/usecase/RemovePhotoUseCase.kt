/*
 * Removes one photo from the repository and, if a presenter is given, reports the remaining list
 * with no new photos. A failed read reports an empty list.
 */
package uz.torvilio.postv3.photo.domain.usecase

import kz.albevo.sdk.util.model.Response
import uz.torvilio.postv3.photo.domain.PostAttachPhotoRepository
import uz.torvilio.postv3.photo.domain.model.PhotoData

class RemovePhotoUseCase(private val photoRepository: PostAttachPhotoRepository) {

    fun execute(photoData: PhotoData, presenter: PhotoListUpdatePresenter? = null) {
        photoRepository.removePhoto(photoData)

        presenter?.onPhotoListUpdate(
            emptyList(),
            when (val photos = photoRepository.getPhotos()) {
                is Response.Success -> photos.result
                is Response.Error -> emptyList()
            }
        )
    }
}
