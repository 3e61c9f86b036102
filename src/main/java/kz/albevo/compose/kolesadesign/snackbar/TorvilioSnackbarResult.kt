package kz.albevo.compose.kolesadesign.snackbar

/**
 * The result of a Snackbar show call.
 */
enum class TorvilioSnackbarResult {

    /**
     * Snackbar dismissed without performing the action.
     */
    Dismissed,

    /**
     * Snackbar is dismissed because the user clicked the action.
     */
    ActionPerformed
}
