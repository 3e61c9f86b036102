/*
 * Backs the attach-photo flow by keeping the photo list in PostPhotoListDataSource and doing file
 * work through FileLocalDataSource, with results wrapped in Response. Calls that touch files or
 * resolve URIs catch exceptions into Response.Error. The list operations that don't catch report
 * success once the data source returns. Starting the flow is the same as clearing the list.
 */
package uz.torvilio.postv3.photo.data

import java.io.ByteArrayOutputStream
import java.io.File
import kz.albevo.sdk.util.model.Response
import uz.torvilio.postv3.photo.domain.PostAttachPhotoRepository
import uz.torvilio.postv3.photo.domain.model.PhotoData
import uz.torvilio.postv3.photo.domain.model.TempPhotoFile

class DefaultPostAttachPhotoRepository(
    private val localDataSource: FileLocalDataSource,
    private val photoListDataSource: PostPhotoListDataSource
) : PostAttachPhotoRepository {

    override fun init(): Response<Unit, Exception> = clear()

    override fun clear(): Response<Unit, Exception> {
        photoListDataSource.clear()
        return Response.Success(Unit)
    }

    override fun getPhotos(): Response<List<PhotoData>, Exception> =
        Response.Success(photoListDataSource.getPhotos())

    override fun addPhotos(photoList: List<PhotoData>): Response<Unit, Exception> {
        return try {
            // All paths are mapped before anything is added, so an exception during mapping adds
            // none of the photos.
            photoListDataSource.addPhotos(
                photoList.map { photoData ->
                    photoData.copy(photoPath = localDataSource.getPathForUri(photoData.photoPath))
                }
            )
            Response.Success(Unit)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    override fun storePhoto(photoStream: ByteArrayOutputStream, path: String): Response<Unit, Exception> {
        return try {
            localDataSource.storeFile(photoStream, path)
            Response.Success(Unit)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    override fun copyToLocalStorage(filePath: String): Response<String, Exception> =
        try {
            // Yields the copied file's path; a null from the copy becomes a NullPointerException
            // and so an Error.
            Response.Success(localDataSource.copyToLocalStorage(filePath))
        } catch (e: Exception) {
            Response.Error(e)
        }

    override fun removePhoto(photoData: PhotoData): Response<Unit, Exception> {
        photoListDataSource.removePhoto(photoData)

        return Response.Success(Unit)
    }

    override fun undoRemovePhoto(photoData: PhotoData): Response<Unit, Exception> {
        photoListDataSource.undoRemovePhoto(photoData)

        return Response.Success(Unit)
    }

    override fun getTempFileForPhoto(): Response<TempPhotoFile, Exception> =
        try {
            Response.Success(localDataSource.getTempFileForPhoto())
        } catch (e: Exception) {
            Response.Error(e)
        }

    override fun removeFile(filePath: String): Response<Boolean, Exception> =
        try {
            // File.delete returns false when nothing was removed, so Success(false) is distinct
            // from an exception.
            Response.Success(File(filePath).delete())
        } catch (e: Exception) {
            Response.Error(e)
        }

    override fun getFileSizeInMb(filePath: String): Response<Float, Exception> =
        try {
            Response.Success(localDataSource.getFileSizeInMb(filePath))
        } catch (e: Exception) {
            Response.Error(e)
        }

    /**
     * Unlike the other members, this returns nothing and does not catch.
     */
    override fun replace(photos: List<PhotoData>) {
        photoListDataSource.replace(photos)
    }
}
