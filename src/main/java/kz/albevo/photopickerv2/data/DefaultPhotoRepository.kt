/*
 * Wraps both local data sources so that any Exception they throw comes back as Response.Error
 * instead of propagating, and wraps successful results in Response.Success.
 */
package kz.albevo.photopickerv2.data

import kz.albevo.photopickerv2.domain.model.Photo
import kz.albevo.photopickerv2.domain.model.TempPhotoFile
import kz.albevo.photopickerv2.domain.repository.PhotoRepository
import kz.albevo.sdk.util.model.Response

internal class DefaultPhotoRepository(
    private val photoLocalDataSource: PhotoLocalDataSource,
    private val fileLocalDataSource: FileLocalDataSource
) : PhotoRepository {

    override fun getPhotos(): Response<List<Photo>, Exception> = try {
        Response.Success(photoLocalDataSource.getPhotos())
    } catch (e: Exception) {
        Response.Error(e)
    }

    /**
     * IOException or IllegalArgumentException from creating the file arrives as Response.Error.
     */
    override fun getTempFileForPhoto(): Response<TempPhotoFile, Exception> = try {
        Response.Success(fileLocalDataSource.getTempFileForPhoto())
    } catch (e: Exception) {
        Response.Error(e)
    }
}
