/*
 * Turns a throwable raised while attaching a photo into a message the user can read. The
 * constructor sorts the exception once into a LoadPhotoError case. Later, getErrorMessage maps
 * that case to a string from the ResourceManager, and size failures go on to a lookup by numeric
 * sub-code. The handler holds no other state, so the message can be requested any number of times.
 */
package uz.avtoelon.data

import android.content.ActivityNotFoundException
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.R
import uz.avtoelon.model.exceptions.PhotoSizeException
import java.io.IOException

class LoadPhotoErrorHandler(
    exception: Throwable,
    private val resourceManager: ResourceManager
) {

    /**
     * Branches are checked from top to bottom. A throwable that matches none of the listed types,
     * including any Error other than OutOfMemoryError, becomes Unknown.
     */
    private val loadPhotoError: LoadPhotoError = when (exception) {
        is OutOfMemoryError -> LoadPhotoError.OutOfMemory()
        is IOException -> LoadPhotoError.CannotCreateFile()
        is NullPointerException -> LoadPhotoError.SinglePath()
        is PhotoSizeException -> LoadPhotoError.PhotoSize(exception.errorCode)
        is ActivityNotFoundException -> LoadPhotoError.ActivityNotFound()
        else -> LoadPhotoError.Unknown()
    }

    fun getErrorMessage(): String {
        // The when covers every case of the sealed class, so adding a new LoadPhotoError case
        // forces a new branch here before the code compiles.
        return when (loadPhotoError) {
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
                getPhotoSizeError(loadPhotoError.errorCode)
            }
            is LoadPhotoError.ActivityNotFound -> {
                resourceManager.getString(R.string.fragment_photo_attach_error_cannot_find_app)
            }
        }
    }

    private fun getPhotoSizeError(errorCode: Int): String {
        // The size exception's code picks which dimension failed. For example, 3 gives the
        // height-too-large text. Any code outside 0 to 4 falls back to the generic unknown-error
        // string.
        return when (errorCode) {
            0 -> {
                resourceManager.getString(R.string.fragment_photo_attach_width_too_small)
            }
            1 -> {
                resourceManager.getString(R.string.fragment_photo_attach_width_too_large)
            }
            2 -> {
                resourceManager.getString(R.string.fragment_photo_attach_height_too_small)
            }
            3 -> {
                resourceManager.getString(R.string.fragment_photo_attach_height_too_large)
            }
            4 -> {
                resourceManager.getString(R.string.fragment_photo_attach_error_photo_size)
            }
            else -> {
                resourceManager.getString(R.string.unknown_error)
            }
        }
    }

    sealed class LoadPhotoError {
        class OutOfMemory : LoadPhotoError()
        class CannotCreateFile : LoadPhotoError()
        class SinglePath : LoadPhotoError()
        class Unknown : LoadPhotoError()
        class PhotoSize(internal val errorCode: Int) : LoadPhotoError()
        class ActivityNotFound : LoadPhotoError()
    }
}
