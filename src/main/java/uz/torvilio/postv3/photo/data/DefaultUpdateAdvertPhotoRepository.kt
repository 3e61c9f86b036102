/*
 * Deletes one photo from an advert through the API client. The client's result carries an
 * exception field, which is rethrown so the catch turns it into Response.Error.
 */
package uz.torvilio.postv3.photo.data

import kz.albevo.sdk.util.model.Response
import uz.torvilio.data.TorvilioApiClient
import uz.torvilio.postv3.photo.domain.UpdateAdvertPhotoRepository

class DefaultUpdateAdvertPhotoRepository(private val torvilioApiClient: TorvilioApiClient) : UpdateAdvertPhotoRepository {

    override fun removePhoto(advertId: Long, storageId: String, photoId: Long): Response<Unit, Exception> {
        return try {
            // The API takes a list of ids, so the single id is wrapped.
            torvilioApiClient.postDeletePhotos(storageId, advertId, listOf(photoId)).exception?.let {
                throw it
            }
            Response.Success(Unit)
        } catch (exception: Exception) {
            Response.Error(exception)
        }
    }
}
