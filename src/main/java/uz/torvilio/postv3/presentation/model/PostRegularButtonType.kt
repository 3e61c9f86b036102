package uz.torvilio.postv3.presentation.model

/**
 * Active has no data; Inactive carries a message string.
 */
sealed class PostRegularButtonType {
    object Active : PostRegularButtonType()

    data class Inactive(
        val message: String,
    ) : PostRegularButtonType()
}
