/*
 * Adds a saved list of photos back to the repository. It reports the full list with an empty new
 * list, so these photos are not announced as newly added, unlike in the add use cases.
 */
package uz.torvilio.postv3.photo.domain.usecase

import kz.albevo.sdk.util.model.Response
import uz.torvilio.postv3.photo.domain.PostAttachPhotoRepository
import uz.torvilio.postv3.photo.domain.model.PhotoData

class RestoreStatePhotosUseCase(private val photoRepository: PostAttachPhotoRepository) {

    fun execute(photoList: List<PhotoData>, presenter: PhotoListUpdatePresenter? = null) {
        photoRepository.addPhotos(photoList)

        presenter?.onPhotoListUpdate(
            emptyList(),
            when (val photos = photoRepository.getPhotos()) {
                is Response.Success -> photos.result
                is Response.Error -> emptyList()
            }
        )
    }
}
