/*
 * Uploads one photo synchronously through the API service and wraps the outcome: any HTTP reply,
 * successful or not, becomes a Success holding its status code and body, while any thrown
 * exception becomes an Error.
 */
package uz.avtoelon.postwebview.photo.nativeuploadflow.data.datasource

import kz.albevo.sdk.util.model.Response
import okhttp3.MultipartBody
import okhttp3.RequestBody
import uz.avtoelon.postwebview.photo.nativeuploadflow.data.MultipartBodyFactory
import uz.avtoelon.postwebview.photo.nativeuploadflow.data.api.UploadPhotoWebViewApiService
import uz.avtoelon.postwebview.photo.nativeuploadflow.data.model.UploadedPhotoResponseModel

private const val POST_PHOTO_NAME = "name"

class UploadPhotoWebViewDataSource(
    private val apiService: UploadPhotoWebViewApiService,
    private val multipartBodyFactory: MultipartBodyFactory
) {

    fun uploadPhoto(
        storageId: String,
        advertId: Long,
        photoPath: String,
        advertUuid: String,
        catId: Long
    ): Response<UploadedPhotoResponseModel, Exception> {
        // execute() blocks the calling thread until the reply arrives, and I/O failures from it or
        // from building the part end up in the catch below.
        return try {
            val part = multipartBodyFactory.createImageMultipartBody(POST_PHOTO_NAME, photoPath)
            val response = apiService.uploadPhoto(
                advertId = advertId.toString().createRequestBody(),
                storageId = storageId.createRequestBody(),
                advertUuid = advertUuid.createRequestBody(),
                catId = catId.toString().createRequestBody(),
                photo = part
            ).execute()
            val code = response.code()
            // If body() is null, as on non-2xx replies, the error body is read as text instead, so
            // a 500 reply gives code 500 with its raw text.
            val body: Any? = response.body() ?: response.errorBody()?.string()
            Response.Success(UploadedPhotoResponseModel(code, body))
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    /**
     * Wraps each scalar field as a form-data text part.
     */
    private fun String.createRequestBody(): RequestBody {
        return RequestBody.create(MultipartBody.FORM, this)
    }
}
