/*
 * Initializes the repository first, then adds the initial photos if there are any. It then reports
 * the full list with no new photos, and a failed read gives an empty list.
 */
package uz.torvilio.postv3.photo.domain.usecase

import kz.albevo.sdk.util.model.Response
import uz.torvilio.postv3.photo.domain.PostAttachPhotoRepository
import uz.torvilio.postv3.photo.domain.model.PhotoData

class InitAndLoadPhotoUseCase(private val photoRepository: PostAttachPhotoRepository) {

    fun execute(initialPhotos: List<PhotoData>, presenter: PhotoListUpdatePresenter) {
        // Must run before the add and read below.
        photoRepository.init()

        if (initialPhotos.isNotEmpty()) {
            photoRepository.addPhotos(initialPhotos)
        }

        val photos = when (val photos = photoRepository.getPhotos()) {
            is Response.Success -> photos.result
            is Response.Error -> emptyList()
        }

        presenter.onPhotoListUpdate(emptyList(), photos)
    }
}
