/*
 * Turns the outcome of a move-advert request into a MessageMoveAdvertResult that holds a status
 * and, on failure, localized error text read through the resource manager.
 */
package uz.torvilio.message.prolong.presentation.mapper

import kz.albevo.network.exception.ResponseError
import kz.albevo.sdk.util.domain.global.application.ResourceManager

import uz.torvilio.R
import uz.torvilio.message.prolong.presentation.model.MessageMoveAdvertResult

class MessageMoveAdvertResultMapper(val resourceManager: ResourceManager) {

    fun mapFailedResult(responseError: ResponseError): MessageMoveAdvertResult {
        // A NotFoundError gets the common-error title with the connection-error description, and
        // every other ResponseError gets the server-error title and description.
        return if (responseError is ResponseError.NotFoundError) {
            MessageMoveAdvertResult(
                statusMessage = MessageMoveAdvertResult.RequestStatus.FAILED,
                errorMessage = MessageMoveAdvertResult.ErrorMessage(
                    title = resourceManager.getString(R.string.layout_error_dialog_with_retry_common_error_title),
                    description = resourceManager.getString(R.string.layout_error_dialog_with_retry_connection_error_description)
                )
            )
        } else {
            MessageMoveAdvertResult(
                statusMessage = MessageMoveAdvertResult.RequestStatus.FAILED,
                errorMessage = MessageMoveAdvertResult.ErrorMessage(
                    title = resourceManager.getString(R.string.layout_error_dialog_with_retry_server_error_title),
                    description = resourceManager.getString(R.string.layout_error_dialog_with_retry_server_error_description)
                )
            )
        }
    }

    /**
     * A success carries no error message, so errorMessage keeps its null default.
     */
    fun getSuccessResult() = MessageMoveAdvertResult(statusMessage = MessageMoveAdvertResult.RequestStatus.SUCCESS)
}
