/*
 * Supplies default versions of both PhotoUploadRepository upload methods that do no work and
 * return an Error wrapping IllegalStateException("Not Implemented"). A subclass that overrides
 * only one method still answers the other with that Error.
 */
package uz.avtoelon.postv3.photo.data

import kz.albevo.sdk.api.UploadPhotoData
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.Response.Error
import uz.avtoelon.postv3.photo.domain.PhotoUploadRepository
import uz.avtoelon.postv3.photo.domain.model.PhotoData

abstract class AbstractPhotoUploadRepository : PhotoUploadRepository {
    override fun uploadPhoto(
        storageId: String,
        advertId: Long,
        photo: PhotoData,
        advertUuid: String,
        catId: Long,
    ): Response<UploadPhotoData, Exception> {
        return Error(IllegalStateException("Not Implemented"))
    }

    /**
     * DefaultPhotoUploadRepository overrides only uploadPhoto, so its callers get this Error for
     * web-view uploads.
     */
    override fun uploadPhotoForWebView(
        storageId: String,
        advertId: Long,
        photo: PhotoData,
        advertUuid: String,
        catId: Long,
    ): Response<Unit, Exception> {
        return Error(IllegalStateException("Not Implemented"))
    }
}
