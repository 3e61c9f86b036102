/*
 * Sorts a numeric error code from posting an advert into a PostAdvertError case when the handler
 * is built. It then offers two views of that case: a string resource id for the user and a fixed
 * English text for analytics. The codes are the constants in PostAdvertErrorHandlerKt, and a code
 * that matches none of them becomes UnknownError.
 */
package uz.avtoelon.data

import androidx.annotation.StringRes
import uz.avtoelon.R

class PostAdvertErrorHandler(errorCode: Int) {

    /**
     * The constants do not overlap, so at most one branch can match. For example, 503 lies in
     * 500..511 and becomes InternalError, while 228 becomes PhotoSizeError.
     */
    private val postAdvertError: PostAdvertError = when {
        errorCode == UNABLE_TO_CREATE_ADVERT_ERROR_CODE -> PostAdvertError.UnableToCreateAdvertError
        errorCode in INTERNAL_ERROR_CODE -> PostAdvertError.InternalError
        errorCode == PHOTO_SIZE_ERROR_CODE -> PostAdvertError.PhotoSizeError
        errorCode == MODERATION_FAILED_ERROR -> PostAdvertError.ModerationFailedError
        errorCode == VALIDATION_ERROR_CODE -> PostAdvertError.ValidationError
        else -> PostAdvertError.UnknownError
    }

    @StringRes
    fun getErrorMessage(): Int {
        // ValidationError and UnknownError show the same undefined-server-error text, so only the
        // analytics message tells them apart.
        return when (postAdvertError) {
            is PostAdvertError.UnableToCreateAdvertError -> {
                R.string.fragment_advert_post_error_unable_to_create_advert
            }
            is PostAdvertError.InternalError -> {
                R.string.fragment_adverts_post_error_internal
            }
            is PostAdvertError.PhotoSizeError -> {
                R.string.fragment_photo_attach_error_photo_size
            }
            is PostAdvertError.ModerationFailedError -> {
                R.string.fragment_photo_attach_error_moderation_failed
            }
            is PostAdvertError.ValidationError -> {
                R.string.fragment_advert_post_error_undefined_server_error
            }
            is PostAdvertError.UnknownError -> {
                R.string.fragment_advert_post_error_undefined_server_error
            }
        }
    }

    /**
     * Returns a literal rather than a resource, so the text does not change with the device
     * locale.
     */
    fun getAnalyticsErrorMessage(): String {
        return when (postAdvertError) {
            is PostAdvertError.UnableToCreateAdvertError -> {
                "Unable to create advert"
            }
            is PostAdvertError.InternalError -> {
                "Server error response"
            }
            is PostAdvertError.PhotoSizeError -> {
                "Invalid photo width or height"
            }
            is PostAdvertError.ModerationFailedError -> {
                "Failed to send advert to moderation"
            }
            is PostAdvertError.ValidationError -> {
                "Parameters contains invalid values"
            }
            is PostAdvertError.UnknownError -> {
                "Unknown sever error"
            }
        }
    }

    /**
     * The cases carry no data, so each one is a single shared object.
     */
    sealed class PostAdvertError {
        object UnableToCreateAdvertError : PostAdvertError()
        object InternalError : PostAdvertError()
        object PhotoSizeError : PostAdvertError()
        object ModerationFailedError : PostAdvertError()
        object ValidationError : PostAdvertError()
        object UnknownError : PostAdvertError()
    }
}
