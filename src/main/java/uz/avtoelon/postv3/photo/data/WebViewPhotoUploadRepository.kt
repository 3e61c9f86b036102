/*
 * Uploads a photo through the web-view data source and records the outcome in a script data source
 * instead of returning it. A success records the response code and body. A failure records an
 * error key, where network-type exceptions map to the no-internet key and all others to the
 * default key. Callers get Unit on success and the original error on failure.
 */
package uz.avtoelon.postv3.photo.data

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.postv3.photo.domain.PhotoUploadRepository
import uz.avtoelon.postv3.photo.domain.model.PhotoData
import uz.avtoelon.postwebview.photo.nativeuploadflow.data.datasource.UploadPhotoWebViewDataSource
import uz.avtoelon.postwebview.photo.nativeuploadflow.data.datasource.UploadedPhotosResponseScriptDataSource
import uz.avtoelon.postwebview.photo.nativeuploadflow.data.model.UploadedPhotoBackendResponseScriptData
import uz.avtoelon.postwebview.photo.nativeuploadflow.data.model.UploadedPhotoNativeErrorScriptData
import uz.avtoelon.postwebview.photo.nativeuploadflow.domain.model.UploadPhotoNativeErrorKey

class WebViewPhotoUploadRepository(
    private val uploadPhotoWebViewDataSource: UploadPhotoWebViewDataSource,
    private val uploadedPhotosResponseScriptDataSource: UploadedPhotosResponseScriptDataSource
) : AbstractPhotoUploadRepository(), PhotoUploadRepository {

    override fun uploadPhotoForWebView(
        storageId: String,
        advertId: Long,
        photo: PhotoData,
        advertUuid: String,
        catId: Long
    ): Response<Unit, Exception> {
        val response = uploadPhotoWebViewDataSource.uploadPhoto(
            storageId = storageId,
            advertId = advertId,
            photoPath = photo.photoPath,
            advertUuid = advertUuid,
            catId = catId
        )
        // Both branches first record the outcome for the script side, then build the value
        // returned to the caller.
        return when (response) {
            is Response.Success -> {
                setUploadedPhotoBackendResponseData(response.result.code, response.result.body)
                Response.successUnit
            }
            is Response.Error -> {
                setUploadedPhotoNativeErrorData(response.error)
                // Returns the original error response unchanged, so the caller can still react to
                // the exception after it has been recorded.
                response
            }
        }
    }

    /**
     * Code and body are passed through as they are, nulls included.
     */
    private fun setUploadedPhotoBackendResponseData(code: Int?, body: Any?) {
        uploadedPhotosResponseScriptDataSource.addUploadedPhotoBackendResponseData(
            UploadedPhotoBackendResponseScriptData(code, body)
        )
    }

    private fun setUploadedPhotoNativeErrorData(exception: Exception) {
        val errorType = getNativeErrorDataKey(exception)
        // Only the error key is sent; the second field is always null here.
        uploadedPhotosResponseScriptDataSource.addUploadedPhotoNativeErrorData(
            UploadedPhotoNativeErrorScriptData(errorType, null)
        )
    }

    private fun getNativeErrorDataKey(exception: Exception): String {
        // For example, a SocketTimeoutException yields NoInternetError.value, while an
        // IllegalStateException yields DefaultError.value.
        return when (exception) {
            is NoConnectionException,
            is UnknownHostException,
            is SocketTimeoutException,
            is ConnectException -> UploadPhotoNativeErrorKey.NoInternetError.value
            else -> UploadPhotoNativeErrorKey.DefaultError.value
        }
    }
}
