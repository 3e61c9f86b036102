/*
 * Uploads a photo's file to an advert's storage through the API client. Any thrown exception
 * becomes Response.Error; otherwise the result is Response.Success(Unit).
 */
package uz.torvilio.postv3.photo.data

import java.io.File
import kz.albevo.sdk.util.model.Response
import uz.torvilio.data.TorvilioApiClient
import uz.torvilio.postv3.photo.domain.PhotoUploadRepository
import uz.torvilio.postv3.photo.domain.model.PhotoData

class DefaultPhotoUploadRepository(private val torvilioApiClient: TorvilioApiClient) : PhotoUploadRepository {

    override fun uploadPhoto(
        storageId: String,
        advertId: Long,
        photo: PhotoData
    ): Response<Unit, Exception> {
        return try {
           // The client's return value is ignored, so only a thrown exception signals failure.
           torvilioApiClient.postAddPhotos(storageId, advertId, File(photo.photoPath))
            Response.Success(Unit)
        } catch (exception: Exception) {
            Response.Error(exception)
        }
    }
}
