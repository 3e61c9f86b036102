/*
 * Carries the id of an uploaded photo file, which may be null.
 */
package kz.albevo.sdk.api

data class UploadPhotoData(
    val fileId: Long?
)
