/*
 * Deletes one photo of an advert on the server through AvtoelonApiClient and reports the outcome
 * as a Response.
 */
package uz.avtoelon.postv3.photo.data

import com.fasterxml.jackson.core.JsonParseException
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.Response.Error
import kz.albevo.sdk.util.model.Response.Success
import uz.avtoelon.data.AvtoelonApiClient
import uz.avtoelon.postv3.photo.domain.UpdateAdvertPhotoRepository

class DefaultUpdateAdvertPhotoRepository(
    private val avtoelonApiClient: AvtoelonApiClient,
) : UpdateAdvertPhotoRepository {

    @Suppress("IgnoredKotlinJasonParseException")
    override fun removePhoto(
        advertId: Long,
        storageId: String,
        photoId: Long
    ): Response<Unit, Exception> {
        return try {
            // The single photoId is sent as a one-element list. An exception carried in the API
            // result is rethrown so it passes through the same catch as thrown errors.
            val exception = avtoelonApiClient.postDeletePhotos(
                storageId,
                advertId,
                listOf(photoId)
            ).exception
            if (exception != null) {
                throw exception
            }
            Success(Unit)
        } catch (e: Exception) {
            // A JsonParseException becomes IllegalArgumentException with its message. Others are
            // returned unchanged.
            if (e is JsonParseException) {
                Error(IllegalArgumentException("Unable to parse response ${e.message}"))
            } else {
                Error(e)
            }
        }
    }
}
