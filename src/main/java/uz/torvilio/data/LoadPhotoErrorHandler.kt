/*
 * Turns a photo-loading failure into a message for the user. The constructor sorts the throwable
 * into a LoadPhotoError category once, and getErrorMessage maps that category to a string through
 * the ResourceManager. Photo-size failures carry their own code, which getPhotoSizeError resolves
 * one step further.
 */
package uz.torvilio.data

import android.content.ActivityNotFoundException

import java.io.IOException

import kz.albevo.sdk.util.domain.global.application.ResourceManager

import uz.torvilio.R
import uz.torvilio.model.exceptions.PhotoSizeException

class LoadPhotoErrorHandler(exception: Throwable, private val resourceManager: ResourceManager) {

    /**
     * Each check tests the runtime type, so a subclass counts as its parent type. For example, any
     * IOException subtype becomes CannotCreateFile, and a throwable that matches none of the
     * checks becomes Unknown.
     */
    private val loadPhotoError: LoadPhotoError = when {
        exception is OutOfMemoryError -> LoadPhotoError.OutOfMemory()
        exception is IOException -> LoadPhotoError.CannotCreateFile()
        exception is NullPointerException -> LoadPhotoError.SinglePath()
        exception is PhotoSizeException -> LoadPhotoError.PhotoSize(exception.errorCode)
        exception is ActivityNotFoundException -> LoadPhotoError.ActivityNotFound()
        else -> LoadPhotoError.Unknown()
    }

    fun getErrorMessage(): String = when (loadPhotoError) {
        is LoadPhotoError.OutOfMemory -> {
            resourceManager.getString(R.string.fragment_photo_attach_error_out_of_memory)
        }
        is LoadPhotoError.CannotCreateFile -> {
            resourceManager.getString(R.string.fragment_photo_attach_error_cannot_create_file)
        }
        is LoadPhotoError.SinglePath -> {
            resourceManager.getString(R.string.fragment_photo_attach_error_single_path)
        }
        is LoadPhotoError.Unknown -> {
            resourceManager.getString(R.string.unknown_error)
        }
        is LoadPhotoError.PhotoSize -> {
            // loadPhotoError is a private val, so the smart cast to PhotoSize lets its errorCode
            // be read directly.
            getPhotoSizeError(loadPhotoError.errorCode)
        }
        is LoadPhotoError.ActivityNotFound -> {
            resourceManager.getString(R.string.fragment_photo_attach_error_cannot_find_app)
        }
    }

    /**
     * Codes 0 to 3 pick a width or height limit message, and 4 picks the general size message. Any
     * other code, such as 7, gives the unknown-error text.
     */
    private fun getPhotoSizeError(errorCode: Int): String = when (errorCode) {
        0 -> resourceManager.getString(R.string.fragment_photo_attach_width_too_small)
        1 -> resourceManager.getString(R.string.fragment_photo_attach_width_too_large)
        2 -> resourceManager.getString(R.string.fragment_photo_attach_height_too_small)
        3 -> resourceManager.getString(R.string.fragment_photo_attach_height_too_large)
        4 -> resourceManager.getString(R.string.fragment_photo_attach_error_photo_size)
        else -> resourceManager.getString(R.string.unknown_error)
    }

    /**
     * Because the class is sealed, the when in getErrorMessage must cover every subclass and needs
     * no else branch.
     */
    sealed class LoadPhotoError {
        class OutOfMemory : LoadPhotoError()

        class CannotCreateFile : LoadPhotoError()

        class SinglePath : LoadPhotoError()

        class PhotoSize(internal val errorCode: Int) : LoadPhotoError()

        class ActivityNotFound : LoadPhotoError()

        class Unknown : LoadPhotoError()
    }

}
