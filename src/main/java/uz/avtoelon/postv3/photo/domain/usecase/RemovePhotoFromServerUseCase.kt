/*
 * Deletes one photo of an advert on the server by its id. A photo with no id is rejected before
 * any server call. On server failure undoRemovePhotoUseCase runs with the photo and the list
 * presenter before the error is reported, and on success only the success callback fires.
 */
package uz.avtoelon.postv3.photo.domain.usecase

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.postv3.photo.domain.UpdateAdvertPhotoRepository
import uz.avtoelon.postv3.photo.domain.model.PhotoData

class RemovePhotoFromServerUseCase(
    private val advertPhotoRepository: UpdateAdvertPhotoRepository,
    private val undoRemovePhotoUseCase: UndoRemovePhotoUseCase
) {
    fun execute(
        advertId: Long,
        storageId: String,
        photoData: PhotoData,
        removeAdvertPhotoPresenter: RemoveAdvertPhotoPresenter,
        photoListUpdatePresenter: PhotoListUpdatePresenter
    ) {
        // The error reported here is a new NullPointerException; the early return means the let
        // below always sees an id.
        if (photoData.id == null) {
            removeAdvertPhotoPresenter.onAdvertPhotoRemoveError(
                photoData,
                NullPointerException()
            )
            return
        }
        with(advertPhotoRepository) {
            photoData.id?.let { id ->
                when (val response = removePhoto(advertId, storageId, id)) {
                    is Response.Success -> removeAdvertPhotoPresenter.onAdvertPhotoRemoveSuccess()
                    is Response.Error -> {
                        // Runs before the error callback, which then gets the server's own
                        // exception.
                        undoRemovePhotoUseCase.execute(photoData, photoListUpdatePresenter)
                        removeAdvertPhotoPresenter.onAdvertPhotoRemoveError(photoData, response.error)
                    }
                }
            }
        }
    }
}
