/*
 * Contract for managing the photos attached to a post. It covers a photo list with flagged removal
 * and undo, plus file helpers that measure size, create temp files, store streams, copy to local
 * storage and delete files. Results are returned as Response values, so failures come back as
 * data.
 */
package uz.avtoelon.postv3.photo.domain

import java.io.ByteArrayOutputStream
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.postv3.photo.domain.model.PhotoData
import uz.avtoelon.postv3.photo.domain.model.TempPhotoFile

interface PostAttachPhotoRepository {
    fun init(): Response<Any, Any>
    fun clear(): Response<Any, Any>
    fun getPhotos(): Response<List<PhotoData>, Exception>
    fun addPhotos(photoList: List<PhotoData>): Response<Unit, Exception>
    fun removePhoto(photoData: PhotoData): Response<Unit, Exception>
    fun undoRemovePhoto(photoData: PhotoData): Response<Unit, Exception>
    fun getFileSizeInMb(filePath: String): Response<Float, Exception>
    fun getTempFileForPhoto(): Response<TempPhotoFile, Exception>
    fun storePhoto(photoStream: ByteArrayOutputStream, path: String): Response<Unit, Exception>
    fun copyToLocalStorage(filePath: String): Response<String, Exception>
    fun removeFile(filePath: String): Response<Boolean, Exception>
    /**
     * Returns nothing, unlike every other operation here, which returns a Response.
     */
    fun replace(photos: List<PhotoData>)
}
