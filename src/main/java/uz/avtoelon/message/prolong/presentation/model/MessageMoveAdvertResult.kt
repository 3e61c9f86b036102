/*
 * Pairs a move-advert request status with an optional error.
 */
package uz.avtoelon.message.prolong.presentation.model

data class MessageMoveAdvertResult(
    val statusMessage: RequestStatus,
    val errorMessage: ErrorMessage? = null,
) {
    enum class RequestStatus {
        LOADING, FAILED, SUCCESS
    }

    /**
     * Both texts default to empty, so either can be omitted.
     */
    data class ErrorMessage(
        val title: String = "",
        val description: String = "",
    )
}
