/*
 * Contract for uploading an advert photo in two ways: uploadPhoto returns upload data, while
 * uploadPhotoForWebView returns only Unit, and the web-view implementation records the server
 * reply for the script side instead.
 */
package uz.avtoelon.postv3.photo.domain

import kz.albevo.sdk.api.UploadPhotoData
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.postv3.photo.domain.model.PhotoData

interface PhotoUploadRepository {
    fun uploadPhoto(
        storageId: String,
        advertId: Long,
        photo: PhotoData,
        advertUuid: String,
        catId: Long,
    ): Response<UploadPhotoData, Exception>

    fun uploadPhotoForWebView(
        storageId: String,
        advertId: Long,
        photo: PhotoData,
        advertUuid: String,
        catId: Long,
    ): Response<Unit, Exception>
}
