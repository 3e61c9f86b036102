/*
 * Maps photo size failures to user-facing strings and to error keys for the native upload flow.
 * The message and key methods branch on the same numeric errorCode, so a new code needs a case in
 * both. makeErrorMessage accepts any exception and sends everything that is not a size error to
 * the generic save-failure string.
 */
package uz.avtoelon.postv3.photo.presentation.factory

import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.R
import uz.avtoelon.model.exceptions.PhotoSizeException
import uz.avtoelon.postwebview.photo.nativeuploadflow.domain.model.UploadPhotoNativeErrorKey

class PhotoSizeExceptionMessageFactory(
    private val resourceManager: ResourceManager
) {

    // Error codes: 0 width too small, 1 width too large, 2 height too small,
    // 3 height too large, 4 file size too large
    fun getPhotoSizeExceptionMessage(exception: PhotoSizeException): String {
        // Codes outside 0 to 4 fall back to the save-failure string, so an error code of 5 reads
        // as a failed file save.
        val errorMessageResId = when (exception.errorCode) {
            0 -> R.string.fragment_photo_attach_width_too_small
            1 -> R.string.fragment_photo_attach_width_too_large
            2 -> R.string.fragment_photo_attach_height_too_small
            3 -> R.string.fragment_photo_attach_height_too_large
            4 -> R.string.fragment_photo_attach_error_file_size_too_large
            else -> R.string.fragment_photo_attach_error_cannot_save_to_file
        }
        // The resource id chosen above is resolved to text through ResourceManager, not the
        // Android context.
        return resourceManager.getString(errorMessageResId)
    }

    /**
     * Size errors get their own message; any other error is shown as a failed file save.
     */
    fun makeErrorMessage(exception: Exception): String = when (exception) {
        is PhotoSizeException -> getPhotoSizeExceptionMessage(exception)
        else -> resourceManager.getString(R.string.fragment_photo_attach_error_cannot_save_to_file)
    }

    /**
     * Uses the same code table as the message method; codes outside 0 to 4 map to the unknown-size
     * key rather than throwing.
     */
    fun getPhotoSizeExceptionErrorKey(exception: PhotoSizeException): String {
        return when (exception.errorCode) {
            0 -> UploadPhotoNativeErrorKey.SmallWidthError.value
            1 -> UploadPhotoNativeErrorKey.LargeWidthError.value
            2 -> UploadPhotoNativeErrorKey.SmallHeightError.value
            3 -> UploadPhotoNativeErrorKey.LargeHeightError.value
            4 -> UploadPhotoNativeErrorKey.LargeFileSizeError.value
            else -> UploadPhotoNativeErrorKey.UnknownPhotoSizeError.value
        }
    }

}
