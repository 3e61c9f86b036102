/*
 * Upload outcome: either success with a sent flag, or an exception.
 */
package uz.torvilio.postv3.photo.domain.model

sealed class PhotosUploadState {

    data class Success(val isPhotosSent: Boolean) : PhotosUploadState()

    data class Error(val exception: Exception) : PhotosUploadState()
}
