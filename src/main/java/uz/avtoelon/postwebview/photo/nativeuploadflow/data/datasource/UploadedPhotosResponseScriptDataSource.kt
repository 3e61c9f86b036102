/*
 * Accumulates the backend replies and device-side errors for a batch of photos, along with the
 * selected count, and serializes them into one JSON object. Callers add entries as photos finish,
 * read the JSON, and call clear() before the next batch. The finished flag is kept separately, and
 * clear() does not reset it.
 */
package uz.avtoelon.postwebview.photo.nativeuploadflow.data.datasource

import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.sdk.util.objectmapper.writeValueAsStringSafely
import uz.avtoelon.postwebview.photo.nativeuploadflow.data.model.UploadedPhotoBackendResponseScriptData
import uz.avtoelon.postwebview.photo.nativeuploadflow.data.model.UploadedPhotoNativeErrorScriptData
import uz.avtoelon.postwebview.photo.nativeuploadflow.data.model.UploadedPhotosWebViewScriptData
import uz.avtoelon.postwebview.photo.nativeuploadflow.domain.model.photoSizeErrors

/**
 * Starting value of selectedPhotosCount and the value it is reset to.
 */
private const val NO_PHOTOS_COUNT = 0

class UploadedPhotosResponseScriptDataSource(private val objectMapper: ObjectMapper) {
    private val uploadedPhotoBackendResponseList = mutableListOf<UploadedPhotoBackendResponseScriptData>()
    private val uploadedPhotoNativeErrorList = mutableListOf<UploadedPhotoNativeErrorScriptData>()

    private var selectedPhotosCount = NO_PHOTOS_COUNT
    private var isPhotosUploadFinished = false

    fun addUploadedPhotoBackendResponseData(data: UploadedPhotoBackendResponseScriptData) {
        uploadedPhotoBackendResponseList.add(data)
    }

    fun addUploadedPhotoNativeErrorData(data: UploadedPhotoNativeErrorScriptData) {
        uploadedPhotoNativeErrorList.add(data)
    }

    fun getPhotoSizeNativeErrorsSize(): Int {
        // Counts only the errors whose key appears in photoSizeErrors; for example, three errors
        // of which two have size keys give 2.
        return uploadedPhotoNativeErrorList.filter { isPhotoSizeNativeErrorKey(it.key) }.size
    }

    fun getUploadedPhotosWebViewScriptJson(): String {
        // The live lists are passed in, so the JSON includes every entry added so far; a null from
        // the helper is returned as an empty string.
        return objectMapper.writeValueAsStringSafely(
            UploadedPhotosWebViewScriptData(
                uploadedResponse = uploadedPhotoBackendResponseList,
                nativeErrors = uploadedPhotoNativeErrorList,
                selectedPhotosCount = selectedPhotosCount
            )
        ).orEmpty()
    }

    /**
     * Empties both lists and resets the count, but leaves isPhotosUploadFinished as it is.
     */
    fun clear() {
        uploadedPhotoBackendResponseList.clear()
        uploadedPhotoNativeErrorList.clear()
        selectedPhotosCount = NO_PHOTOS_COUNT
    }

    private fun isPhotoSizeNativeErrorKey(key: String?): Boolean {
        return key in photoSizeErrors
    }

    fun getIsPhotosUploadFinished(): Boolean {
        return isPhotosUploadFinished
    }

    fun setPhotosUploadedFinished(isFinished: Boolean) {
        isPhotosUploadFinished = isFinished
    }

    fun setSelectedPhotosCount(count: Int) {
        selectedPhotosCount = count
    }
}
