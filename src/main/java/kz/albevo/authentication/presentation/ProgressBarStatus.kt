package kz.albevo.authentication.presentation

/**
 * Whether a progress bar is shown.
 */
enum class ProgressBarStatus {
    Show,
    Hide
}
