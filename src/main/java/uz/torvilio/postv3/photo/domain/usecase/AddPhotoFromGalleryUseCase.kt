/*
 * Adds gallery photos one by one. Each photo is copied to local storage, given a temp file, then
 * processed and stored into that temp file. A failure at any step reports that photo's original
 * path and cause to the error presenter, then moves on to the next photo, so one bad photo doesn't
 * stop the rest. Photos that succeed are added in one batch, and the presenter gets the batch plus
 * the full list.
 */
package uz.torvilio.postv3.photo.domain.usecase

import kz.albevo.sdk.util.model.Response
import uz.torvilio.postv3.photo.domain.PostAttachPhotoRepository
import uz.torvilio.postv3.photo.domain.model.PhotoData

class AddPhotoFromGalleryUseCase(
    private val photoRepository: PostAttachPhotoRepository,
    private val storePhotoUseCase: StorePhotoUseCase,
) {

    fun execute(
        photoList: List<PhotoData>,
        presenter: PhotoListUpdatePresenter? = null,
        photoAddErrorPresenter: PhotoAddErrorPresenter
    ) {
        // Holds only the photos that succeeded, with their paths pointing to the stored temp
        // files.
        val photoStoreList = arrayListOf<PhotoData>()

        for (photo in photoList) {
            val copyToLocalResponse = photoRepository.copyToLocalStorage(photo.photoPath)

            when (copyToLocalResponse) {
                is Response.Error -> {
                    photoAddErrorPresenter.onAddPhotoError(photo.photoPath, copyToLocalResponse.error)
                    continue
                }
                is Response.Success -> {
                    // The temp file is where the processed image will be written; the local copy
                    // is only the input.
                    val tempFileResponse = photoRepository.getTempFileForPhoto()

                    if (tempFileResponse is Response.Error) {
                        photoAddErrorPresenter.onAddPhotoError(photo.photoPath, tempFileResponse.error)
                        continue
                    }

                    // The cast holds because the Error case already moved on to the next photo
                    // above.
                    val storePhotoResponse = storePhotoUseCase.execute(
                        copyToLocalResponse.result,
                        (tempFileResponse as Response.Success).result.file.path
                    )

                    if (storePhotoResponse is Response.Error) {
                        photoAddErrorPresenter.onAddPhotoError(
                            photo.photoPath,
                            storePhotoResponse.error
                        )
                        continue
                    }

                    // Keeps the photo's other fields and swaps in the stored path.
                    photoStoreList.add(
                        photo.copy(photoPath = (storePhotoResponse as Response.Success).result)
                    )
                }
            }
        }

        // This runs even when every photo failed. For example, if three of three fail, addPhotos
        // gets an empty list and the presenter gets an empty new list plus the current list.
        photoRepository.addPhotos(photoStoreList)

        presenter?.onPhotoListUpdate(
            photoStoreList,
            when (val photos = photoRepository.getPhotos()) {
                is Response.Success -> photos.result
                is Response.Error -> emptyList()
            }
        )
    }
}
