/*
 * Processes a camera photo and stores the result back to the same path it was captured at. On
 * failure, the error presenter gets that path and the cause, and the repository is left unchanged.
 * On success, the photo is added and the list presenter gets it as the only new photo, together
 * with the full list.
 */
package uz.torvilio.postv3.photo.domain.usecase

import kz.albevo.sdk.util.model.Response
import uz.torvilio.postv3.photo.domain.PostAttachPhotoRepository
import uz.torvilio.postv3.photo.domain.model.PhotoData

class AddPhotoFromCameraUseCase(
    private val photoRepository: PostAttachPhotoRepository,
    private val storePhotoUseCase: StorePhotoUseCase,
) {

    fun execute(
        photoData: PhotoData,
        presenter: PhotoListUpdatePresenter? = null,
        photoAddErrorPresenter: PhotoAddErrorPresenter,
    ) {
        // Source and target are the same path, so when storing or size checking fails,
        // StorePhotoUseCase deletes the captured file itself.
        val storePhotoResponse =
            storePhotoUseCase.execute(photoData.photoPath, photoData.photoPath)

        when (storePhotoResponse) {
            is Response.Error -> photoAddErrorPresenter.onAddPhotoError(
                photoData.photoPath,
                storePhotoResponse.error
            )
            is Response.Success -> {
                photoRepository.addPhotos(listOf(photoData))

                // If reading the list fails, the presenter still runs and gets an empty full list.
                presenter?.onPhotoListUpdate(
                    listOf(photoData),
                    when (val photos = photoRepository.getPhotos()) {
                        is Response.Success -> photos.result
                        is Response.Error -> emptyList()
                    }
                )
            }
        }
    }
}
