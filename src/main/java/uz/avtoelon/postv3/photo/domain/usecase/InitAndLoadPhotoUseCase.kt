/*
 * Initializes the photo repository, seeds it with any initial photos and reports the resulting
 * list to the presenter.
 */
package uz.avtoelon.postv3.photo.domain.usecase

import uz.avtoelon.postv3.photo.domain.PostAttachPhotoRepository
import uz.avtoelon.postv3.photo.domain.model.PhotoData

class InitAndLoadPhotoUseCase(
    private val photoRepository: PostAttachPhotoRepository
) {
    fun execute(
        initialPhotos: List<PhotoData>,
        presenter: PhotoListUpdatePresenter
    ) {
        photoRepository.init()
        // An empty initial list skips the add call entirely.
        if (initialPhotos.isNotEmpty()) {
            photoRepository.addPhotos(initialPhotos)
        }
        val photoList = photoRepository.getPhotos()
            .getSuccessResultOrDefaultIfError { listOf() }

        // The new-photo list is empty; the loaded photos arrive only as the full list.
        presenter.onPhotoListUpdate(listOf(), photoList)
    }
}
