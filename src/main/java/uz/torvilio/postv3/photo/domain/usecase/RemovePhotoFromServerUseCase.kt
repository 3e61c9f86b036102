/*
 * Deletes an advert photo on the server using the advert id, the storage id and the photo's id. If
 * the server call fails, the photo is put back through UndoRemovePhotoUseCase, which also
 * refreshes the list presenter, and then the error is reported. Success reports to the removal
 * presenter only.
 */
package uz.torvilio.postv3.photo.domain.usecase

import kz.albevo.sdk.util.model.Response
import uz.torvilio.postv3.photo.domain.UpdateAdvertPhotoRepository
import uz.torvilio.postv3.photo.domain.model.PhotoData

class RemovePhotoFromServerUseCase(
    private val advertPhotoRepository: UpdateAdvertPhotoRepository,
    private val undoRemovePhotoUseCase: UndoRemovePhotoUseCase
) {

    // FIXME: слишком много зависимостей - 5 штук
    fun execute(
        advertId: Long,
        storageId: String,
        photoData: PhotoData,
        removeAdvertPhotoPresenter: RemoveAdvertPhotoPresenter,
        photoListUpdatePresenter: PhotoListUpdatePresenter
    ) {
        // With no id there is nothing to send, so the error goes out as a NullPointerException
        // with no server call and no undo.
        if (photoData.id == null) {
            removeAdvertPhotoPresenter.onAdvertPhotoRemoveError(photoData, NullPointerException())
            return
        }

        when (val removePhotoResponse = advertPhotoRepository.removePhoto(advertId, storageId, photoData.id)) {
            is Response.Error -> {
                // The undo runs before the error callback, so the list already shows the photo
                // again when the error is reported.
                undoRemovePhotoUseCase.execute(
                    photoData,
                    photoListUpdatePresenter
                )
                removeAdvertPhotoPresenter.onAdvertPhotoRemoveError(photoData, removePhotoResponse.error)
            }
            is Response.Success -> removeAdvertPhotoPresenter.onAdvertPhotoRemoveSuccess()
        }
    }
}
