/*
 * Contract for the photo-attach flow. It covers local file work (copying, temp files, sizes,
 * storing encoded bytes, deletion) and the photo-list operations that match
 * PostPhotoListDataSource. Most calls return a Response carrying an Exception on failure; replace
 * returns nothing, and init and clear leave both types open.
 */
package uz.torvilio.postv3.photo.domain

import java.io.ByteArrayOutputStream
import kz.albevo.sdk.util.model.Response
import uz.torvilio.postv3.photo.domain.model.PhotoData
import uz.torvilio.postv3.photo.domain.model.TempPhotoFile

interface PostAttachPhotoRepository {

    fun init(): Response<*, *>

    fun clear(): Response<*, *>

    fun copyToLocalStorage(filePath: String): Response<String, Exception>

    fun removeFile(filePath: String): Response<Boolean, Exception>

    fun storePhoto(photoStream: ByteArrayOutputStream, path: String): Response<Unit, Exception>

    fun addPhotos(photoList: List<PhotoData>): Response<Unit, Exception>

    fun getPhotos(): Response<List<PhotoData>, Exception>

    fun replace(photos: List<PhotoData>)

    fun removePhoto(photoData: PhotoData): Response<Unit, Exception>
    fun undoRemovePhoto(photoData: PhotoData): Response<Unit, Exception>

    fun getFileSizeInMb(filePath: String): Response<Float, Exception>

    fun getTempFileForPhoto(): Response<TempPhotoFile, Exception>
}
