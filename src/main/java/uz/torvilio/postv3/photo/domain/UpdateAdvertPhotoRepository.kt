/*
 * Contract for deleting one photo by id from an existing advert.
 */
package uz.torvilio.postv3.photo.domain

import kz.albevo.sdk.util.model.Response

interface UpdateAdvertPhotoRepository {
    fun removePhoto(
        advertId: Long,
        storageId: String,
        photoId: Long,
    ): Response<Unit, Exception>
}
