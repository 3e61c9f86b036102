/*
 * Holds the state of a move-advert request; errorMessage defaults to null, and the mapper sets it
 * only for FAILED.
 */
package uz.torvilio.message.prolong.presentation.model

data class MessageMoveAdvertResult(
    val statusMessage: RequestStatus,
    val errorMessage: ErrorMessage? = null
) {
    enum class RequestStatus {
        LOADING, FAILED, SUCCESS
    }

    data class ErrorMessage(
        val title: String = "",
        val description: String = ""
    )
}
