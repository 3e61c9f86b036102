/*
 * Uploads one photo file to an advert's storage through AvtoelonApiClient and wraps the outcome in
 * a Response. Only uploadPhoto is overridden; uploadPhotoForWebView keeps the "Not Implemented"
 * Error inherited from AbstractPhotoUploadRepository.
 */
package uz.avtoelon.postv3.photo.data

import com.fasterxml.jackson.core.JsonParseException
import java.io.File
import kz.albevo.sdk.api.UploadPhotoData
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.Response.Error
import kz.albevo.sdk.util.model.Response.Success
import uz.avtoelon.data.AvtoelonApiClient
import uz.avtoelon.postv3.photo.domain.PhotoUploadRepository
import uz.avtoelon.postv3.photo.domain.model.PhotoData

class DefaultPhotoUploadRepository(
    private val avtoelonApiClient: AvtoelonApiClient,
) : AbstractPhotoUploadRepository(), PhotoUploadRepository {

    @Suppress("IgnoredKotlinJasonParseException")
    override fun uploadPhoto(
        storageId: String,
        advertId: Long,
        photo: PhotoData,
        advertUuid: String,
        catId: Long,
    ): Response<UploadPhotoData, Exception> {
        return try {
            // Sends the file at photo.photoPath together with the storage id, advert id, advert
            // uuid and category id.
            val response = avtoelonApiClient.postUploadPhotos(
                storageId,
                advertId,
                File(photo.photoPath),
                advertUuid,
                catId
            )

            // A response without a result still counts as success and carries
            // UploadPhotoData(null).
            Success(response.result ?: UploadPhotoData(null))
        } catch (e: Exception) {
            // A JsonParseException becomes IllegalArgumentException with its message. Other
            // exceptions are returned unchanged.
            if (e is JsonParseException) {
                Error(IllegalArgumentException("Unable to parse response ${e.message}"))
            } else {
                Error(e)
            }
        }
    }
}
