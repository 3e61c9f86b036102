/*
 * Makes sure an advert exists before uploading the attached photos for it. The current advert
 * repository supplies the advert id, storage id, uuid, category id and category name, and each one
 * reads as null when its response fails. Creation is requested only when the advert id or storage
 * id is missing. The upload is skipped without notice if any of the four identifiers is still
 * missing afterwards.
 */
package uz.avtoelon.postv3.photo.domain.usecase

import kz.albevo.sdk.util.model.getOrNull
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.domain.repository.PostSendAdvertRepository

class UploadPhotosInAdvanceInteractor(
    private val uploadPhotosUseCase: UploadPhotosUseCase,
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val postSendAdvertRepository: PostSendAdvertRepository,
) {

    fun uploadAdvertPhoto() {
        if (hasAdvertCreated().not()) {
            createAdvertInAdvance()
        }
        // The identifiers are read again after creation, so the upload runs only if they are now
        // available from the current advert repository. The returned upload state is discarded.
        uploadPhotoIfAdvertCreated()
    }

    private fun uploadPhotoIfAdvertCreated() {
        val storageId = getStorageId() ?: return
        val adsId = getAdvertId() ?: return
        val advertUuid = getAdvertUuid() ?: return
        val catId = getCategoryId() ?: return
        uploadPhotosUseCase.execute(storageId, adsId, advertUuid, catId)
    }

    private fun hasAdvertCreated(): Boolean = getAdvertId() != null && getStorageId() != null

    private fun getAdvertId() = postCurrentAdvertRepository.getAdvertId().getOrNull()

    private fun getStorageId() = postCurrentAdvertRepository.getStorageId().getOrNull()

    private fun getAdvertUuid() = postCurrentAdvertRepository.getAdvertUuid().getOrNull()

    private fun getCategoryId() = postCurrentAdvertRepository.getCategoryId().getOrNull()

    private fun createAdvertInAdvance() {
        // No advert is requested without a category name.
        val categoryName = postCurrentAdvertRepository.getCategoryName().getOrNull() ?: return
        postSendAdvertRepository.createAdvert(categoryName)
    }
}
