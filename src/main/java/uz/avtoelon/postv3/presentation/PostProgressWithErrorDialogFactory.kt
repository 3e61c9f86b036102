/*
 * Turns the state of an advert publication into data for a bottom-sheet dialog. The result is
 * either a progress state with a single text, or an error state built from the exception that
 * stopped the publication. getErrorData sorts the exception by type, and server responses are
 * sorted further, first by API error code and then by server status code. Each branch reads its
 * title, body and button texts through the injected ResourceManager at the moment it is called.
 * Error states that set accentButtonText get a second, accent button; the others carry only the
 * regular button.
 */
package uz.avtoelon.postv3.presentation

import java.net.UnknownHostException
import kz.albevo.kolesadesign.dialog.bottom_progress_with_errors.BottomProgressWithErrorsDialogData
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.R
import uz.avtoelon.postv3.photo.domain.model.PhotosCountLimitException

class PostProgressWithErrorDialogFactory(private val resourceManager: ResourceManager) {

    /**
     * The progress state carries only a text.
     */
    fun getLoadingData() = BottomProgressWithErrorsDialogData.Progress(
        text = getString(R.string.dialog_post_advert_send_progress_publication)
    )

    /**
     * Branches are tried top to bottom and the first type match wins, so an exception that extends
     * two of the listed types gets the earlier one's dialog. Any type not listed falls to the
     * generic unknown-error dialog.
     */
    fun getErrorData(exception: Exception) = when (exception) {
        is ServerResponseException -> getErrorDataServerResponse(exception)
        is UnknownHostException -> getErrorDataUnknownHost()
        is NoConnectionException -> getErrorDataNoConnection(exception.code)
        is NotFoundException -> getErrorDataNotFound()
        is AuthenticationException -> getErrorDataAuthentication()
        is PhotosCountLimitException -> getErrorDataPhotosCountLimit()
        else -> getErrorDataDefault()

    }

    /**
     * The API error code is checked before the status code, so a response with apiErrorCode 228
     * shows the photo-size dialog whatever its status. Every code from 500 to 511 gets the shared
     * internal-error text. Only when the API code matches none of the four branches does the
     * overload below decide, from serverStatusCode.
     */
    private fun getErrorDataServerResponse(exception: ServerResponseException) = when (exception.apiErrorCode) {
        in INTERNAL_ERROR_CODE -> BottomProgressWithErrorsDialogData.Error(
            title = getString(R.string.dialog_post_advert_send_progress_error_title_occurred),
            body = getString(R.string.dialog_post_advert_send_progress_error_body_internal),
            regularButtonText = getString(R.string.dialog_post_advert_send_progress_negative_button)
        )

        // This branch and the photo-count-limit dialog use their own regular-button text instead
        // of the shared negative button.
        PHOTO_SIZE_ERROR_CODE -> BottomProgressWithErrorsDialogData.Error(
            title = getString(R.string.dialog_post_advert_send_progress_error_title_photo_size),
            body = getString(R.string.dialog_post_advert_send_progress_error_body_photo_size),
            regularButtonText = getString(R.string.dialog_post_advert_send_progress_error_button_photo_size)
        )

        MODERATION_FAILED_ERROR -> BottomProgressWithErrorsDialogData.Error(
            title = getString(R.string.dialog_post_advert_send_progress_error_title_black_list),
            body = getString(R.string.dialog_post_advert_send_progress_error_body_black_list),
            regularButtonText = getString(R.string.dialog_post_advert_send_progress_negative_button)
        )

        VALIDATION_ERROR_CODE -> BottomProgressWithErrorsDialogData.Error(
            title = getString(R.string.dialog_post_advert_send_progress_error_title_validation),
            body = getString(R.string.dialog_post_advert_send_progress_error_body_validation),
            regularButtonText = getString(R.string.dialog_post_advert_send_progress_negative_button)
        )

        else -> getErrorDataServerResponse(exception.serverStatusCode)
    }

    /**
     * Same name as the method above but keyed on the server status code, and reached only from
     * there. Example: apiErrorCode 0 with status 504 gives the time-out dialog with an accent
     * button, while status 502 gives the internal-error dialog with only the regular button.
     */
    private fun getErrorDataServerResponse(serverStatusCode: Int) = when (serverStatusCode) {
        TIME_OUT_SERVER_STATUS_CODE -> BottomProgressWithErrorsDialogData.Error(
            title = getString(R.string.dialog_post_advert_send_progress_error_title_connection_time_out),
            body = getString(R.string.dialog_post_advert_send_progress_error_body_no_connection),
            accentButtonText = getString(R.string.dialog_post_advert_send_progress_positive_button),
            regularButtonText = getString(R.string.dialog_post_advert_send_progress_negative_button)
        )

        else -> BottomProgressWithErrorsDialogData.Error(
            title = getString(R.string.dialog_post_advert_send_progress_error_title_occurred),
            body = getString(R.string.dialog_post_advert_send_progress_error_body_internal),
            regularButtonText = getString(R.string.dialog_post_advert_send_progress_negative_button)
        )
    }

    /**
     * Builds the same texts and buttons as code 0 of getErrorDataNoConnection.
     */
    private fun getErrorDataUnknownHost() = BottomProgressWithErrorsDialogData.Error(
        title = getString(R.string.dialog_post_advert_send_progress_error_title_occurred),
        body = getString(R.string.dialog_post_advert_send_progress_error_body_no_connection),
        accentButtonText = getString(R.string.dialog_post_advert_send_progress_positive_button),
        regularButtonText = getString(R.string.dialog_post_advert_send_progress_negative_button)
    )

    /**
     * Switches on the code carried by NoConnectionException. Codes 0 and 2 build identical
     * dialogs, and code 1 differs from them only by its time-out title. Any other code gets the
     * unknown-error dialog.
     */
    private fun getErrorDataNoConnection(errorCode: Int) = when (errorCode) {
        0 -> BottomProgressWithErrorsDialogData.Error(
            title = getString(R.string.dialog_post_advert_send_progress_error_title_occurred),
            body = getString(R.string.dialog_post_advert_send_progress_error_body_no_connection),
            accentButtonText = getString(R.string.dialog_post_advert_send_progress_positive_button),
            regularButtonText = getString(R.string.dialog_post_advert_send_progress_negative_button)
        )
        1 -> BottomProgressWithErrorsDialogData.Error(
            title = getString(R.string.dialog_post_advert_send_progress_error_title_connection_time_out),
            body = getString(R.string.dialog_post_advert_send_progress_error_body_no_connection),
            accentButtonText = getString(R.string.dialog_post_advert_send_progress_positive_button),
            regularButtonText = getString(R.string.dialog_post_advert_send_progress_negative_button)
        )
        2 -> BottomProgressWithErrorsDialogData.Error(
            title = getString(R.string.dialog_post_advert_send_progress_error_title_occurred),
            body = getString(R.string.dialog_post_advert_send_progress_error_body_no_connection),
            accentButtonText = getString(R.string.dialog_post_advert_send_progress_positive_button),
            regularButtonText = getString(R.string.dialog_post_advert_send_progress_negative_button)
        )
        else -> getErrorDataDefault()
    }

    private fun getErrorDataNotFound() = BottomProgressWithErrorsDialogData.Error(
        title = getString(R.string.dialog_post_advert_send_progress_error_title_not_found),
        body = getString(R.string.dialog_post_advert_send_progress_error_body_not_found),
        regularButtonText = getString(R.string.dialog_post_advert_send_progress_negative_button)
    )

    /**
     * The body comes from the advert-post fragment's authentication string rather than from the
     * dialog's own set, and the accent button is still offered.
     */
    private fun getErrorDataAuthentication() = BottomProgressWithErrorsDialogData.Error(
        title = getString(R.string.dialog_post_advert_send_progress_error_title_no_save),
        body = getString(R.string.fragment_advert_post_error_authentication),
        accentButtonText = getString(R.string.dialog_post_advert_send_progress_positive_button),
        regularButtonText = getString(R.string.dialog_post_advert_send_progress_negative_button)
    )

    private fun getErrorDataPhotosCountLimit() = BottomProgressWithErrorsDialogData.Error(
        title = getString(R.string.dialog_post_advert_send_progress_error_title_photos_count_limit),
        body = getString(R.string.dialog_post_advert_send_progress_error_body_photos_count_limit),
        regularButtonText = getString(R.string.dialog_post_advert_send_progress_error_button_photos_count_limit)
    )

    /**
     * Fallback for unmatched exception types and for NoConnectionException codes outside 0 to 2.
     */
    private fun getErrorDataDefault() = BottomProgressWithErrorsDialogData.Error(
        title = getString(R.string.dialog_post_advert_send_progress_error_title_unknown),
        body = getString(R.string.dialog_post_advert_send_progress_error_body_unknown),
        accentButtonText = getString(R.string.dialog_post_advert_send_progress_positive_button),
        regularButtonText = getString(R.string.dialog_post_advert_send_progress_negative_button)
    )

    /**
     * Every text of every dialog passes through here. The factory keeps no strings of its own, so
     * each call asks the ResourceManager again.
     */
    private fun getString(stringResId: Int) = resourceManager.getString(stringResId)
}
