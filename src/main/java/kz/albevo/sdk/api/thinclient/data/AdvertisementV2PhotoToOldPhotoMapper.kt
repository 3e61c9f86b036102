/*
 * Converts an AdvertisementV2Photo into the older Photo model by deriving a MIME type from the
 * path's extension, copying the path and moderation flag, and using 0 for size and for missing
 * width or height.
 */
package kz.albevo.sdk.api.thinclient.data

import kz.albevo.sdk.api.models.files.Photo
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2Photo

private const val FILE_EXTENSION_DELIMITER = "."
private const val MIME_TYPE_TEMPLATE = "image/%s"
private const val ZERO_PHOTO_SIZE = 0L

internal class AdvertisementV2PhotoToOldPhotoMapper {
    fun map(photo: AdvertisementV2Photo, id: Long): Photo {
        // For "a/b.jpg" the type becomes "image/jpg"; a path with no dot becomes "image/" plus the
        // whole path, since substringAfterLast then returns the full string.
        return Photo(
            id,
            String.format(MIME_TYPE_TEMPLATE, photo.path.substringAfterLast(FILE_EXTENSION_DELIMITER)),
            photo.path,
            ZERO_PHOTO_SIZE,
            photo.width ?: 0,
            photo.height ?: 0
        ).also { it.isModerated = photo.isModerated }
    }
}
