/*
 * Turns the state of an advert publication request into data for a bottom progress-with-errors
 * dialog, with one progress state and many error states. getErrorData picks a builder by exception
 * type. Server responses are split first by API error code and then by HTTP status code. Unmatched
 * cases fall back to a generic unknown-error dialog. Each builder resolves its title, body and
 * button texts through the ResourceManager at call time, so the factory keeps no state beyond that
 * dependency.
 */
package uz.torvilio.postv3.presentation

import androidx.annotation.StringRes

import java.net.UnknownHostException

import kz.albevo.kolesadesign.dialog.bottom_progress_with_errors.BottomProgressWithErrorsDialogData
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.util.domain.global.application.ResourceManager

import uz.torvilio.R
import uz.torvilio.postv3.photo.domain.model.PhotosCountLimitException

class PostProgressWithErrorDialogFactory(private val resourceManager: ResourceManager) {

    /**
     * Builds the progress state from the publication message text alone, resolved afresh on every
     * call.
     */
    fun getLoadingData(): BottomProgressWithErrorsDialogData.Progress {
        return BottomProgressWithErrorsDialogData.Progress(getString(R.string.dialog_post_advert_send_progress_publication))
    }

    /**
     * Branches are tried in order and the first matching type wins, so an exception that is an
     * instance of more than one listed type gets the earlier mapping. Any other Exception gets the
     * default unknown-error dialog. NoConnectionException is the only case whose own code is
     * passed on.
     */
    fun getErrorData(exception: Exception): BottomProgressWithErrorsDialogData.Error {
        return when (exception) {
            is ServerResponseException -> getErrorDataServerResponse(exception)
            is UnknownHostException -> getErrorDataUnknownHost()
            is NoConnectionException -> getErrorDataNoConnection(exception.code)
            is NotFoundException -> getErrorDataNotFound()
            is AuthenticationException -> getErrorDataAuthentication()
            is PhotosCountLimitException -> getErrorDataPhotosCountLimit()
            else -> getErrorDataDefault()
        }
    }

    /**
     * The API error code is checked before the HTTP status, so a known API code decides the dialog
     * whatever the status is. None of 208, 228 or 243 lies inside 500..511, so the order of the
     * branches after the range check does not change the result.
     */
    private fun getErrorDataServerResponse(exception: ServerResponseException): BottomProgressWithErrorsDialogData.Error {
        val apiErrorCode = exception.apiErrorCode
        return when {
            // The range is inclusive at both ends: an apiErrorCode of 500, 503 or 511 shows the
            // internal-error dialog, while 512 falls through to the remaining checks.
            apiErrorCode in INTERNAL_ERROR_CODE -> {
                BottomProgressWithErrorsDialogData.Error(
                    getString(R.string.dialog_post_advert_send_progress_error_title_occurred),
                    getString(R.string.dialog_post_advert_send_progress_error_body_internal),
                    negativeBtnText = getString(R.string.dialog_post_advert_send_progress_negative_button)
                )
            }
            // This branch and the two after it name only negativeBtnText, so the third constructor
            // parameter keeps its default. Photo size is the only server-response case with its
            // own button text.
            apiErrorCode == PHOTO_SIZE_ERROR_CODE -> {
                BottomProgressWithErrorsDialogData.Error(
                    getString(R.string.dialog_post_advert_send_progress_error_title_photo_size),
                    getString(R.string.dialog_post_advert_send_progress_error_body_photo_size),
                    negativeBtnText = getString(R.string.dialog_post_advert_send_progress_error_button_photo_size)
                )
            }
            apiErrorCode == MODERATION_FAILED_ERROR -> {
                BottomProgressWithErrorsDialogData.Error(
                    getString(R.string.dialog_post_advert_send_progress_error_title_black_list),
                    getString(R.string.dialog_post_advert_send_progress_error_body_black_list),
                    negativeBtnText = getString(R.string.dialog_post_advert_send_progress_negative_button)
                )
            }
            apiErrorCode == VALIDATION_ERROR_CODE -> {
                BottomProgressWithErrorsDialogData.Error(
                    getString(R.string.dialog_post_advert_send_progress_error_title_validation),
                    getString(R.string.dialog_post_advert_send_progress_error_body_validation),
                    negativeBtnText = getString(R.string.dialog_post_advert_send_progress_negative_button)
                )
            }
            else -> {
                // No API code matched, so the HTTP status decides. For example, apiErrorCode 999
                // with serverStatusCode 504 gives the time-out dialog.
                getErrorDataServerResponse(exception.serverStatusCode)
            }
        }
    }

    private fun getErrorDataServerResponse(serverStatusCode: Int): BottomProgressWithErrorsDialogData.Error {
        return when (serverStatusCode) {
            // Only 504 gets the time-out title and both button texts. Every other status, for
            // example 500 or 404, gets the internal-error dialog with only a negative button text.
            TIME_OUT_SERVER_STATUS_CODE -> {
                BottomProgressWithErrorsDialogData.Error(
                    getString(R.string.dialog_post_advert_send_progress_error_title_connection_time_out),
                    getString(R.string.dialog_post_advert_send_progress_error_body_no_connection),
                    getString(R.string.dialog_post_advert_send_progress_positive_button),
                    getString(R.string.dialog_post_advert_send_progress_negative_button)
                )
            }
            else -> {
                BottomProgressWithErrorsDialogData.Error(
                    getString(R.string.dialog_post_advert_send_progress_error_title_occurred),
                    getString(R.string.dialog_post_advert_send_progress_error_body_internal),
                    negativeBtnText = getString(R.string.dialog_post_advert_send_progress_negative_button)
                )
            }
        }
    }

    /**
     * A failed host lookup reuses the no-connection body with both buttons, under the generic
     * "occurred" title rather than the time-out one.
     */
    private fun getErrorDataUnknownHost(): BottomProgressWithErrorsDialogData.Error {
        return BottomProgressWithErrorsDialogData.Error(
            getString(R.string.dialog_post_advert_send_progress_error_title_occurred),
            getString(R.string.dialog_post_advert_send_progress_error_body_no_connection),
            getString(R.string.dialog_post_advert_send_progress_positive_button),
            getString(R.string.dialog_post_advert_send_progress_negative_button)
        )
    }

    // Error codes as reported by NoConnectionException
    private fun getErrorDataNoConnection(errorCode: Int): BottomProgressWithErrorsDialogData.Error = when (errorCode) {
        // Code 1 is the only one given the time-out title. Codes 0 and 2 below build identical
        // content, and any other code gets the default unknown-error dialog.
        1 -> {
            BottomProgressWithErrorsDialogData.Error(
                getString(R.string.dialog_post_advert_send_progress_error_title_connection_time_out),
                getString(R.string.dialog_post_advert_send_progress_error_body_no_connection),
                getString(R.string.dialog_post_advert_send_progress_positive_button),
                getString(R.string.dialog_post_advert_send_progress_negative_button)
            )
        }
        0 -> {
            BottomProgressWithErrorsDialogData.Error(
                getString(R.string.dialog_post_advert_send_progress_error_title_occurred),
                getString(R.string.dialog_post_advert_send_progress_error_body_no_connection),
                getString(R.string.dialog_post_advert_send_progress_positive_button),
                getString(R.string.dialog_post_advert_send_progress_negative_button)
            )
        }
        2 -> {
            BottomProgressWithErrorsDialogData.Error(
                getString(R.string.dialog_post_advert_send_progress_error_title_occurred),
                getString(R.string.dialog_post_advert_send_progress_error_body_no_connection),
                getString(R.string.dialog_post_advert_send_progress_positive_button),
                getString(R.string.dialog_post_advert_send_progress_negative_button)
            )
        }
        else -> getErrorDataDefault()
    }

    /**
     * Sets only the negative button text, so the third constructor parameter stays at its default.
     */
    private fun getErrorDataNotFound(): BottomProgressWithErrorsDialogData.Error {
        return BottomProgressWithErrorsDialogData.Error(
            getString(R.string.dialog_post_advert_send_progress_error_title_not_found),
            getString(R.string.dialog_post_advert_send_progress_error_body_not_found),
            negativeBtnText = getString(R.string.dialog_post_advert_send_progress_negative_button)
        )
    }

    /**
     * Uses the no-save title with a body string from the fragment_advert_post resources rather
     * than the dialog's own set, and passes both button texts.
     */
    private fun getErrorDataAuthentication(): BottomProgressWithErrorsDialogData.Error {
        return BottomProgressWithErrorsDialogData.Error(
            getString(R.string.dialog_post_advert_send_progress_error_title_no_save),
            getString(R.string.fragment_advert_post_error_authentication),
            getString(R.string.dialog_post_advert_send_progress_positive_button),
            getString(R.string.dialog_post_advert_send_progress_negative_button)
        )
    }

    /**
     * Uses its own negative button text and passes no positive button text.
     */
    private fun getErrorDataPhotosCountLimit(): BottomProgressWithErrorsDialogData.Error {
        return BottomProgressWithErrorsDialogData.Error(
            getString(R.string.dialog_post_advert_send_progress_error_title_photos_count_limit),
            getString(R.string.dialog_post_advert_send_progress_error_body_photos_count_limit),
            negativeBtnText = getString(R.string.dialog_post_advert_send_progress_error_button_photos_count_limit)
        )
    }

    /**
     * Fallback for every unmatched exception and for NoConnectionException codes other than 0, 1
     * and 2. It passes both button texts.
     */
    private fun getErrorDataDefault(): BottomProgressWithErrorsDialogData.Error {
        return BottomProgressWithErrorsDialogData.Error(
            getString(R.string.dialog_post_advert_send_progress_error_title_unknown),
            getString(R.string.dialog_post_advert_send_progress_error_body_unknown),
            getString(R.string.dialog_post_advert_send_progress_positive_button),
            getString(R.string.dialog_post_advert_send_progress_negative_button)
        )
    }

    /**
     * Every dialog text goes through this one call, so each dialog reflects the ResourceManager's
     * strings at the moment it is built.
     */
    private fun getString(@StringRes stringResId: Int): String {
        return resourceManager.getString(stringResId)
    }
}

/**
 * These three are compared against ServerResponseException.apiErrorCode.
 * TIME_OUT_SERVER_STATUS_CODE is compared against serverStatusCode instead.
 */
private const val VALIDATION_ERROR_CODE = 208
private const val MODERATION_FAILED_ERROR = 243
private const val TIME_OUT_SERVER_STATUS_CODE = 504
private const val PHOTO_SIZE_ERROR_CODE = 228
/**
 * Unlike the private constants above, this inclusive range is visible to the whole module.
 */
internal val INTERNAL_ERROR_CODE = 500..511
