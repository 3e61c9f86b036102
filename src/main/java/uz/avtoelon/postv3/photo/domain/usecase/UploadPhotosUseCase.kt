/*
 * Uploads the attached photos that are neither removed nor already uploaded, then writes the
 * uploaded versions back to the photo repository. execute filters and checks the list,
 * uploadPhotos marks the advert as a draft not for checking and sends each photo in turn, and
 * processUploadedPhotos saves the successes and maps the outcome to a PhotosUploadState. One
 * failed photo does not stop the others, and only the last failure is reported.
 */
package uz.avtoelon.postv3.photo.domain.usecase

import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.postv3.domain.repository.AdvertStatusRepository
import uz.avtoelon.postv3.photo.domain.PhotoUploadRepository
import uz.avtoelon.postv3.photo.domain.PostAttachPhotoRepository
import uz.avtoelon.postv3.photo.domain.model.PhotoData
import uz.avtoelon.postv3.photo.domain.model.PhotosCountLimitException
import uz.avtoelon.postv3.photo.domain.model.PhotosUploadState

/**
 * Applied to all non-removed photos, including ones already uploaded.
 */
private const val PHOTOS_UPLOAD_COUNT_LIMIT = 100

class UploadPhotosUseCase(
    private val photoUploadRepository: PhotoUploadRepository,
    private val photoRepository: PostAttachPhotoRepository,
    private val advertStatusRepository: AdvertStatusRepository,
) {

    fun execute(
        storageId: String,
        advertId: Long,
        advertUuid: String,
        catId: Long,
    ): PhotosUploadState {
        val photos = photoRepository.getPhotos()
        if (photos is Response.Error) {
            return PhotosUploadState.Error(photos.error)
        }
        photos as Response.Success<List<PhotoData>>

        val notRemovedPhotos = photos.result.filter { it.wasRemoved.not() }
        if (notRemovedPhotos.isEmpty()) {
            // isPhotosSent is false only when nothing is left after removal. If every remaining
            // photo is already uploaded, the upload still runs with an empty list and returns
            // Success(true).
            return PhotosUploadState.Success(isPhotosSent = false)
        }
        // Exactly 100 passes; 101 fails before any status change or upload.
        if (notRemovedPhotos.size > PHOTOS_UPLOAD_COUNT_LIMIT) {
            val error = "Error count photo - ${notRemovedPhotos.size} > $PHOTOS_UPLOAD_COUNT_LIMIT"
            return PhotosUploadState.Error(PhotosCountLimitException(error))
        }
        // Example: 5 photos with 2 removed leave 3; if 1 of those is already uploaded, 2 are sent.
        val notUploadedPhotos = notRemovedPhotos.filter { it.isUploaded.not() }
        val uploadingData = uploadPhotos(
            notUploadedPhotosList = notUploadedPhotos,
            storageId = storageId,
            advertId = advertId,
            advertUuid = advertUuid,
            catId = catId
        )
        return processUploadedPhotos(
            successUploadedPhotos = uploadingData.first,
            lastFailedException = uploadingData.second
        )
    }

    private fun uploadPhotos(
        notUploadedPhotosList: List<PhotoData>,
        storageId: String,
        advertId: Long,
        advertUuid: String,
        catId: Long,
    ): Pair<List<PhotoData>, Exception?> {
        val successUploadedPhotos = mutableListOf<PhotoData>()
        var lastFailedException: Exception? = null
        // Set before every upload pass, even when there is nothing to send; the result of this
        // call is not checked.
        advertStatusRepository.setStatus(
            advertId = advertId, storageId = storageId,
            statusName = Advertisement.StatusName.DRAFT,
            statusValue = Advertisement.StatusValue.NOT_FOR_CHECK
        )
        notUploadedPhotosList.forEach { photo ->
            when (
                val response = photoUploadRepository.uploadPhoto(
                    storageId = storageId,
                    advertId = advertId,
                    photo = photo,
                    advertUuid = advertUuid,
                    catId = catId
                )
            ) {
                is Response.Success ->
                    successUploadedPhotos += photo.copy(id = response.result.fileId, isUploaded = true)
                is Response.Error -> lastFailedException = response.error
            }
        }
        return successUploadedPhotos to lastFailedException
    }

    private fun processUploadedPhotos(
        successUploadedPhotos: List<PhotoData>,
        lastFailedException: Exception?,
    ): PhotosUploadState {
        updateNotUploadedPhotos(successUploadedPhotos)
        // With mixed results the successes are still saved, yet the state returned is Error.
        return if (lastFailedException == null) {
            PhotosUploadState.Success(true)
        } else {
            PhotosUploadState.Error(lastFailedException)
        }
    }

    private fun updateNotUploadedPhotos(successUploadedPhotos: List<PhotoData>) {
        // Skips the repository call when no photo succeeded.
        if (successUploadedPhotos.isEmpty()) return
        photoRepository.replace(successUploadedPhotos)
    }
}
