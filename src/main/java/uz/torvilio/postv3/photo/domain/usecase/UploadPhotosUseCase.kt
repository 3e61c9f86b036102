/*
 * Reads the attached photos, drops removed ones and checks their count against
 * PHOTOS_UPLOAD_COUNT_LIMIT. It then uploads only the photos not yet uploaded and writes the
 * uploaded copies back to the photo repository. uploadPhotos first marks the advert as a draft not
 * for check, then tries each pending photo in turn, collecting successes and keeping only the last
 * failure. processUploadedPhotos saves whatever succeeded even when some uploads failed, and turns
 * that last failure into the returned error state.
 */
package uz.torvilio.postv3.photo.domain.usecase

import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.util.model.Response
import uz.torvilio.postv3.domain.repository.AdvertStatusRepository
import uz.torvilio.postv3.photo.domain.PhotoUploadRepository
import uz.torvilio.postv3.photo.domain.PostAttachPhotoRepository
import uz.torvilio.postv3.photo.domain.model.PhotoData
import uz.torvilio.postv3.photo.domain.model.PhotosCountLimitException
import uz.torvilio.postv3.photo.domain.model.PhotosUploadState

/**
 * Uploads photos that are not uploaded yet and stores their new state in the repository.
 */
class UploadPhotosUseCase(
    private val photoUploadRepository: PhotoUploadRepository,
    private val photoRepository: PostAttachPhotoRepository,
    private val advertStatusRepository: AdvertStatusRepository
) {
    fun execute(storageId: String, advertId: Long): PhotosUploadState {
        return when (val result = photoRepository.getPhotos()) {
            is Response.Error -> {
                PhotosUploadState.Error(result.error)
            }
            is Response.Success -> {
                // Removed photos are excluded both from the count limit and from uploading.
                val allPhotos = result.result.filterNot { it.wasRemoved }
                when {
                    // Success(false) means no photo remains. An upload pass ends in Success(true)
                    // when nothing failed, even if nothing was pending.
                    allPhotos.isEmpty() -> {
                        PhotosUploadState.Success(false)
                    }
                    // The check is strict: 100 photos pass, while 101 return an error, with
                    // nothing uploaded and no status change.
                    allPhotos.size > PHOTOS_UPLOAD_COUNT_LIMIT -> {
                        val message = "Error count photo - ${allPhotos.size} > $PHOTOS_UPLOAD_COUNT_LIMIT"
                        PhotosUploadState.Error(PhotosCountLimitException(message))
                    }
                    else -> {
                        val notUploadedPhotos = allPhotos.filter { it.isUploaded.not() }
                        val (successUploadedPhotos, lastFailedException) = uploadPhotos(
                            notUploadedPhotos,
                            storageId,
                            advertId
                        )
                        processUploadedPhotos(
                            successUploadedPhotos,
                            lastFailedException
                        )
                    }
                }
            }
        }
    }

    /**
     * Upload photos.
     * @param notUploadedPhotos [List] of [PhotoData] for uploading.
     * @return successfully uploaded photos and the exception of the last failed upload, if any.
     */
    private fun uploadPhotos(
        notUploadedPhotos: List<PhotoData>,
        storageId: String,
        advertId: Long
    ): Pair<List<PhotoData>, Exception?> {
        val successUploadedPhotos = mutableListOf<PhotoData>()
        var lastFailedException: Exception? = null
        // The status is set before any upload, even when the list is empty, for example when every
        // remaining photo is already uploaded.
        advertStatusRepository.setStatus(
            advertId = advertId,
            photoProviderId = storageId,
            advertStatusName = Advertisement.StatusName.DRAFT,
            advertStatusValue = Advertisement.StatusValue.NOT_FOR_CHECK
        )
        // Uploads run one after another and a failure does not stop the loop. With failures on the
        // 2nd and 4th of five photos, only the 4th one's exception is returned.
        notUploadedPhotos.forEach { photoData ->
            val uploadPhotoResult = photoUploadRepository.uploadPhoto(storageId, advertId, photoData)
            when (uploadPhotoResult) {
                is Response.Success -> {
                    successUploadedPhotos += photoData.copy(isUploaded = true)
                }
                is Response.Error -> {
                    lastFailedException = uploadPhotoResult.error
                }
            }
        }

        return successUploadedPhotos to lastFailedException
    }

    private fun processUploadedPhotos(
        successUploadedPhotos: List<PhotoData>,
        lastFailedException: Exception?
    ): PhotosUploadState {
        // Successful uploads are stored before the result is chosen, so after a partial failure
        // the finished photos stay marked as uploaded and a later call skips them.
        updateNotUploadedPhotos(successUploadedPhotos)
        return when {
            lastFailedException == null -> PhotosUploadState.Success(true)
            else -> PhotosUploadState.Error(lastFailedException)
        }
    }

    private fun updateNotUploadedPhotos(successUploadedPhotos: List<PhotoData>) {
        if (successUploadedPhotos.isEmpty()) return
        photoRepository.replace(successUploadedPhotos)
    }
}
