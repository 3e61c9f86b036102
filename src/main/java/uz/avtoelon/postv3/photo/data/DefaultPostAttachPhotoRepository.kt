/*
 * Keeps the list of photos being attached to a post, together with the file work around it. The
 * list is delegated to PostPhotoListDataSource and files to FileLocalDataSource. Every file
 * operation, and addPhotos, runs in try/catch and turns exceptions into Response.Error, rewriting
 * JsonParseException as IllegalArgumentException. clear, getPhotos, removePhoto and
 * undoRemovePhoto call straight through and return Success; replace returns nothing. init simply
 * calls clear, so starting a session empties any photos left in the list.
 */
package uz.avtoelon.postv3.photo.data

import com.fasterxml.jackson.core.JsonParseException
import java.io.ByteArrayOutputStream
import java.io.File
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.Response.Error
import kz.albevo.sdk.util.model.Response.Success
import uz.avtoelon.postv3.photo.domain.PostAttachPhotoRepository
import uz.avtoelon.postv3.photo.domain.model.PhotoData
import uz.avtoelon.postv3.photo.domain.model.TempPhotoFile

class DefaultPostAttachPhotoRepository(
    private val localDataSource: FileLocalDataSource,
    private val photoListDataSource: PostPhotoListDataSource,
) : PostAttachPhotoRepository {

    @Suppress("IgnoredKotlinJasonParseException")
    override fun init(): Response<Any, Any> {
        return clear()
    }

    override fun clear(): Response<Any, Any> {
        photoListDataSource.clear()
        return Success(Unit)
    }

    @Suppress("IgnoredKotlinJasonParseException")
    override fun getPhotos(): Response<List<PhotoData>, Exception> {
        return Success(photoListDataSource.getPhotos())
    }

    @Suppress("IgnoredKotlinJasonParseException")
    override fun addPhotos(photoList: List<PhotoData>): Response<Unit, Exception> {
        return try {
            // Each photoPath is treated as a URI string and replaced by the filesystem path
            // FileLocalDataSource resolves, or kept unchanged when none is found. This happens
            // before the list is stored.
            photoListDataSource.addPhotos(photoList = photoList.map { photo ->
                photo.copy(photoPath = localDataSource.getPathForUri(photo.photoPath))
            })
            Success(Unit)
        } catch (e: Exception) {
            if (e is JsonParseException) {
                Error(IllegalArgumentException("Unable to parse response ${e.message}"))
            } else {
                Error(e)
            }
        }
    }

    @Suppress("IgnoredKotlinJasonParseException")
    override fun storePhoto(photoStream: ByteArrayOutputStream, path: String): Response<Unit, Exception> {
        return try {
            // Writes the whole stream to path, creating or overwriting the file.
            localDataSource.storeFile(outputStream = photoStream, path = path)
            Success(Unit)
        } catch (e: Exception) {
            if (e is JsonParseException) {
                Error(IllegalArgumentException("Unable to parse response ${e.message}"))
            } else {
                Error(e)
            }
        }
    }

    @Suppress("IgnoredKotlinJasonParseException")
    override fun copyToLocalStorage(filePath: String): Response<String, Exception> {
        return try {
            // A failed copy surfaces as Error, because FileLocalDataSource throws
            // NullPointerException when AppUtils returns no file.
            Success(localDataSource.copyToLocalStorage(photoPath = filePath))
        } catch (e: Exception) {
            if (e is JsonParseException) {
                Error(IllegalArgumentException("Unable to parse response ${e.message}"))
            } else {
                Error(e)
            }
        }
    }

    /**
     * Returns Success unless the data source throws. Which photo is removed or restored is decided
     * by PostPhotoListDataSource.
     */
    override fun removePhoto(photoData: PhotoData): Response<Unit, Exception> {
        photoListDataSource.removePhoto(photoData = photoData)
        return Success(Unit)
    }

    override fun undoRemovePhoto(photoData: PhotoData): Response<Unit, Exception> {
        photoListDataSource.undoRemovePhoto(photoData = photoData)
        return Success(Unit)
    }

    @Suppress("IgnoredKotlinJasonParseException")
    override fun getTempFileForPhoto(): Response<TempPhotoFile, Exception> {
        return try {
            // Returns the new temp file together with its content URI string from FileProvider.
            Success(localDataSource.getTempFileForPhoto())
        } catch (e: Exception) {
            if (e is JsonParseException) {
                Error(IllegalArgumentException("Unable to parse response ${e.message}"))
            } else {
                Error(e)
            }
        }
    }

    @Suppress("IgnoredKotlinJasonParseException")
    override fun removeFile(filePath: String): Response<Boolean, Exception> {
        return try {
            // File.delete returns false instead of throwing when nothing is deleted, so a missing
            // file yields Success(false).
            Success(File(filePath).delete())
        } catch (e: Exception) {
            if (e is JsonParseException) {
                Error(IllegalArgumentException("Unable to parse response ${e.message}"))
            } else {
                Error(e)
            }
        }
    }

    @Suppress("IgnoredKotlinJasonParseException")
    override fun getFileSizeInMb(filePath: String): Response<Float, Exception> {
        return try {
            // Size in megabytes, where 1 MB is 1024*1024 bytes.
            Success(localDataSource.getFileSizeInMb(path = filePath))
        } catch (e: Exception) {
            if (e is JsonParseException) {
                Error(IllegalArgumentException("Unable to parse response ${e.message}"))
            } else {
                Error(e)
            }
        }
    }

    /**
     * Not wrapped in a Response, so any exception from the data source reaches the caller.
     */
    override fun replace(photos: List<PhotoData>) {
        photoListDataSource.replace(photos)
    }
}
