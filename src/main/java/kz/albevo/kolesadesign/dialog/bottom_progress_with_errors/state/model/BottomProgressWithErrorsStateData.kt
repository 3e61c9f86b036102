package kz.albevo.kolesadesign.dialog.bottom_progress_with_errors.state.model

/**
 * Which of the dialog's two states is shown; kept in the saved state as a Serializable.
 */
enum class BottomProgressWithErrorsStateData {
    Loading,
    Error
}
