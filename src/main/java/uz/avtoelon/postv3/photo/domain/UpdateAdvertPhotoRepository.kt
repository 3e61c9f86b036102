/*
 * Contract for deleting one photo, identified by id, from an advert's storage.
 */
package uz.avtoelon.postv3.photo.domain

import kz.albevo.sdk.util.model.Response

interface UpdateAdvertPhotoRepository {
    fun removePhoto(advertId: Long, storageId: String, photoId: Long): Response<Unit, Exception>
}
