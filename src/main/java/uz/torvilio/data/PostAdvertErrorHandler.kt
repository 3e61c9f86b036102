/*
 * Sorts a server error code from posting an advert into a PostAdvertError category once, at
 * construction. getErrorMessage returns a string resource id for the user, and
 * getAnalyticsErrorMessage returns a fixed English description for analytics. Both methods switch
 * over the same sealed category, so a new category has to be handled in both.
 */
package uz.torvilio.data

import uz.torvilio.R

private const val UNABLE_TO_CREATE_ADVERT_ERROR_CODE = 200

private const val PHOTO_SIZE_ERROR_CODE = 228

private const val MODERATION_FAILED_ERROR = 243

private const val VALIDATION_ERROR_CODE = 208

/**
 * The range is inclusive: 500 and 511 both count as internal errors, while 512 does not.
 */
private val INTERNAL_ERROR_CODE = 500..511

class PostAdvertErrorHandler(errorCode: Int) {

    /**
     * The checks never overlap, so their order does not change the result. For example, 228
     * becomes PhotoSizeError and 404 falls through to UnknownError.
     */
    private val postAdvertError: PostAdvertError = when {
        errorCode == UNABLE_TO_CREATE_ADVERT_ERROR_CODE -> PostAdvertError.UnableToCreateAdvertError
        errorCode in INTERNAL_ERROR_CODE -> PostAdvertError.InternalError
        errorCode == PHOTO_SIZE_ERROR_CODE -> PostAdvertError.PhotoSizeError
        errorCode == MODERATION_FAILED_ERROR -> PostAdvertError.ModerationFailedError
        errorCode == VALIDATION_ERROR_CODE -> PostAdvertError.ValidationError
        else -> PostAdvertError.UnknownError
    }

    /**
     * Returns a resource id rather than text, so the caller must resolve it. Validation errors and
     * unknown errors share the same message resource.
     */
    fun getErrorMessage(): Int = when (postAdvertError) {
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

    fun getAnalyticsErrorMessage(): String = when (postAdvertError) {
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

    /**
     * The categories carry no data, so each one is a singleton object.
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
