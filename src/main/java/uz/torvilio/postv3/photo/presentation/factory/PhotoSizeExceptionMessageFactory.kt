/*
 * Turns a PhotoSizeException into a user-facing message by mapping its numeric error code to a
 * string resource and resolving it through the injected ResourceManager.
 */
package uz.torvilio.postv3.photo.presentation.factory

import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.torvilio.R
import uz.torvilio.model.exceptions.PhotoSizeException

class PhotoSizeExceptionMessageFactory(
    private val resourceManager: ResourceManager
) {

    fun getPhotoSizeExceptionMessage(exception: PhotoSizeException): String {
        // Codes 0 to 4 pick width, height or file-size messages; any other code falls back to the
        // cannot-save message.
        val resId = when (exception.errorCode) {
            0 -> R.string.fragment_photo_attach_width_too_small
            1 -> R.string.fragment_photo_attach_width_too_large
            2 -> R.string.fragment_photo_attach_height_too_small
            3 -> R.string.fragment_photo_attach_height_too_large
            4 -> R.string.fragment_photo_attach_error_file_size_too_large
            else -> R.string.fragment_photo_attach_error_cannot_save_to_file
        }

        return resourceManager.getString(resId)
    }

}
