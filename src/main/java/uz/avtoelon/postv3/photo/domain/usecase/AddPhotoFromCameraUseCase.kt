/*
 * Stores a photo taken by the camera, then either records it in the photo repository and pushes
 * the updated list, or reports the failure. storePhotoUseCase receives the photo path as both of
 * its arguments, and the repository is touched only on success.
 */
package uz.avtoelon.postv3.photo.domain.usecase

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.postv3.photo.domain.PostAttachPhotoRepository
import uz.avtoelon.postv3.photo.domain.model.PhotoData

class AddPhotoFromCameraUseCase(
    private val photoRepository: PostAttachPhotoRepository,
    private val storePhotoUseCase: StorePhotoUseCase
) {
    fun execute(
        photoData: PhotoData,
        presenter: PhotoListUpdatePresenter? = null,
        photoAddErrorPresenter: PhotoAddErrorPresenter
    ) {
        when (val response = storePhotoUseCase.execute(photoData.photoPath, photoData.photoPath)) {
            is Response.Success -> {
                photoRepository.addPhotos(listOf(photoData))
                // The new photo goes alone as the new list, with the repository's full list beside
                // it, or an empty list if that lookup fails.
                presenter?.onPhotoListUpdate(
                    listOf(photoData),
                    photoRepository.getPhotos().getSuccessResultOrDefaultIfError { listOf() }
                )
            }
            is Response.Error -> {
                photoAddErrorPresenter.onAddPhotoError(photoData.photoPath, response.error)
            }
        }
    }
}
