/*
 * Turns the outcome of a move-advert request into a MessageMoveAdvertResult for the UI, taking the
 * localized title and description from the ResourceManager. Every failure is marked FAILED and
 * carries an error message, while a success carries only the SUCCESS status.
 */
package uz.avtoelon.message.prolong.presentation.mapper

import kz.albevo.network.exception.ResponseError
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.R
import uz.avtoelon.message.prolong.presentation.model.MessageMoveAdvertResult

class MessageMoveAdvertResultMapper(val resourceManager: ResourceManager) {

    /**
     * A NotFoundError gets the common error title with the connection error description; every
     * other ResponseError subtype gets the server error title and description.
     */
    fun mapFailedResult(responseError: ResponseError): MessageMoveAdvertResult =
        when (responseError) {
            is ResponseError.NotFoundError -> MessageMoveAdvertResult(
                statusMessage = MessageMoveAdvertResult.RequestStatus.FAILED,
                errorMessage = MessageMoveAdvertResult.ErrorMessage(
                    title = resourceManager.getString(R.string.layout_error_dialog_with_retry_common_error_title),
                    description = resourceManager.getString(R.string.layout_error_dialog_with_retry_connection_error_description)
                )
            )

            else -> MessageMoveAdvertResult(
                statusMessage = MessageMoveAdvertResult.RequestStatus.FAILED,
                errorMessage = MessageMoveAdvertResult.ErrorMessage(
                    title = resourceManager.getString(R.string.layout_error_dialog_with_retry_server_error_title),
                    description = resourceManager.getString(R.string.layout_error_dialog_with_retry_server_error_description)
                )
            )
        }

    /**
     * Only the status is passed, so the error message keeps the model's default value.
     */
    fun getSuccessResult(): MessageMoveAdvertResult =
        MessageMoveAdvertResult(statusMessage = MessageMoveAdvertResult.RequestStatus.SUCCESS)
}
