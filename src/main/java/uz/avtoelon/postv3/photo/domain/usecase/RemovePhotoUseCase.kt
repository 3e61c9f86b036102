/*
 * Removes a photo from the repository and, when a presenter is given, sends it the remaining list.
 */
package uz.avtoelon.postv3.photo.domain.usecase

import uz.avtoelon.postv3.photo.domain.PostAttachPhotoRepository
import uz.avtoelon.postv3.photo.domain.model.PhotoData

class RemovePhotoUseCase(
    private val photoRepository: PostAttachPhotoRepository
) {
    fun execute(
        photoData: PhotoData,
        presenter: PhotoListUpdatePresenter? = null
    ) {
        photoRepository.removePhoto(photoData)
        // With no presenter the list is never read; entries flagged wasRemoved are left out of
        // what the presenter sees.
        presenter?.let {
            val photoList = photoRepository.getPhotos()
                .getSuccessResultOrDefaultIfError { listOf() }
                .filter { !it.wasRemoved }
            presenter.onPhotoListUpdate(listOf(), photoList)
        }
    }
}
