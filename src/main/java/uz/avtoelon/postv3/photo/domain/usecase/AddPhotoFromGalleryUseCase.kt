/*
 * Imports a batch of gallery photos one at a time in three steps: copy to local storage, get a
 * temp file, then store the copy at that file's path. A photo that fails at any step is reported
 * with its original path and dropped, and the rest go on. The photos that pass, with their new
 * paths, are added to the repository in one call and then sent to the presenter.
 */
package uz.avtoelon.postv3.photo.domain.usecase

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.postv3.photo.domain.PostAttachPhotoRepository
import uz.avtoelon.postv3.photo.domain.model.PhotoData

class AddPhotoFromGalleryUseCase(
    private val photoRepository: PostAttachPhotoRepository,
    private val storePhotoUseCase: StorePhotoUseCase
) {
    fun execute(
        photoList: List<PhotoData>,
        presenter: PhotoListUpdatePresenter? = null,
        photoAddErrorPresenter: PhotoAddErrorPresenter
    ) {
        // Collects, in input order, only the photos that passed every step.
        val processedPhotoList = mutableListOf<PhotoData>()
        photoList.forEach { photoData ->
            when (val copyResponse = photoRepository.copyToLocalStorage(photoData.photoPath)) {
                is Response.Success -> {
                    when (val tempFileResponse = photoRepository.getTempFileForPhoto()) {
                        is Response.Success -> {
                            when (
                                val pathResponse = storePhotoUseCase.execute(
                                    copyResponse.result,
                                    tempFileResponse.result.file.path
                                )
                            ) {
                                is Response.Success -> {
                                    // Keeps the id and flags but swaps in the path returned by the
                                    // store step.
                                    processedPhotoList.add(photoData.copy(photoPath = pathResponse.result))
                                }
                                is Response.Error -> {
                                    photoAddErrorPresenter.onAddPhotoError(
                                        photoData.photoPath,
                                        pathResponse.error
                                    )
                                }
                            }
                        }
                        is Response.Error -> {
                            photoAddErrorPresenter.onAddPhotoError(
                                photoData.photoPath,
                                tempFileResponse.error
                            )
                        }
                    }
                }
                is Response.Error -> {
                    photoAddErrorPresenter.onAddPhotoError(
                        photoData.photoPath,
                        copyResponse.error
                    )
                }
            }
        }
        // Runs even when every photo failed or the input was empty, passing an empty list then.
        photoRepository.addPhotos(processedPhotoList)
        // Example: three photos where the second fails to get a temp file give one error callback
        // for it and a two-photo new list here.
        presenter?.onPhotoListUpdate(
            processedPhotoList,
            photoRepository.getPhotos().getSuccessResultOrDefaultIfError { listOf() }
        )
    }
}
