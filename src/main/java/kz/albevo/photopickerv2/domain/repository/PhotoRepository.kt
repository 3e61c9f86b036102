/*
 * Supplies the photo list and temporary photo files, each wrapped in a Response that holds either
 * a result or an Exception.
 */
package kz.albevo.photopickerv2.domain.repository

import kz.albevo.photopickerv2.domain.model.Photo
import kz.albevo.photopickerv2.domain.model.TempPhotoFile
import kz.albevo.sdk.util.model.Response

interface PhotoRepository {

    fun getPhotos(): Response<List<Photo>, Exception>

    fun getTempFileForPhoto(): Response<TempPhotoFile, Exception>
}
