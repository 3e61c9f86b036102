/*
 * A closed set of upload outcomes: success with a sent flag, or an error wrapping its exception.
 */
package uz.avtoelon.postv3.photo.domain.model

sealed class PhotosUploadState {
    data class Success(val isPhotosSent: Boolean) : PhotosUploadState()

    data class Error(val exception: Exception) : PhotosUploadState()
}
