/*
 * Contract for uploading one photo to an advert in a storage, returning success or an exception.
 */
package uz.torvilio.postv3.photo.domain

import kz.albevo.sdk.util.model.Response
import uz.torvilio.postv3.photo.domain.model.PhotoData

internal interface PhotoUploadRepository {

    fun uploadPhoto(
        storageId: String,
        advertId: Long,
        photo: PhotoData,
    ): Response<Unit, Exception>
}
