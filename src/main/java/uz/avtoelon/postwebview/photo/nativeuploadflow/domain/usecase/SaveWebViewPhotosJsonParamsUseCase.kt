/*
 * Parses the JSON parameter string into SaveWebViewPhotosJsonScriptParamsData and stores the
 * advert id, storage id, advert UUID and category id in PostCurrentAdvertRepository, but only when
 * all four are present. UploadWebViewPhotosUseCase later reads these same four values back, and if
 * any is missing there the upload reports an error instead of sending photos.
 */
package uz.avtoelon.postwebview.photo.nativeuploadflow.domain.usecase

import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.sdk.util.objectmapper.readValueSafely
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postwebview.photo.nativeuploadflow.domain.model.SaveWebViewPhotosJsonScriptParamsData

class SaveWebViewPhotosJsonParamsUseCase(
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val objectMapper: ObjectMapper
) {

    fun execute(jsonParams: String) {
        val saveWebViewPhotosJsonScriptParamsData =
            getSaveWebViewPhotosJsonScriptParamsData(jsonParams) ?: return

        // This is all-or-nothing: a single missing field, such as JSON without catId, returns
        // before any setter runs, so the repository keeps whatever values it held before.
        val advertId = saveWebViewPhotosJsonScriptParamsData.advertId ?: return
        val storageId = saveWebViewPhotosJsonScriptParamsData.storageId ?: return
        val advertUuid = saveWebViewPhotosJsonScriptParamsData.advertUuid ?: return
        val categoryId = saveWebViewPhotosJsonScriptParamsData.categoryId ?: return

        saveAdvertId(advertId)
        saveStorageId(storageId)
        saveAdvertUuid(advertUuid)
        saveCategoryId(categoryId)
    }

    private fun saveAdvertId(advertId: Long) {
        postCurrentAdvertRepository.setAdvertId(advertId)
    }

    private fun saveStorageId(storageId: String) {
        postCurrentAdvertRepository.setStorageId(storageId)
    }

    private fun saveAdvertUuid(advertUuid: String) {
        postCurrentAdvertRepository.setAdvertUuid(advertUuid)
    }

    private fun saveCategoryId(categoryId: Long) {
        postCurrentAdvertRepository.setCategoryId(categoryId)
    }

    /**
     * readValueSafely's return is nullable here, and a null result makes execute return without
     * saving anything.
     */
    private fun getSaveWebViewPhotosJsonScriptParamsData(jsonParams: String): SaveWebViewPhotosJsonScriptParamsData? {
        return objectMapper.readValueSafely(jsonParams, SaveWebViewPhotosJsonScriptParamsData::class.java)
    }
}
