package uz.torvilio.postv3.presentation.model

/**
 * Two-value visibility switch for the regular button: Visible or Gone.
 */
enum class PostRegularButtonState {
    Visible,
    Gone,
}
