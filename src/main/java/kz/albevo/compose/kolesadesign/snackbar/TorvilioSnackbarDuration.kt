package kz.albevo.compose.kolesadesign.snackbar

/**
 * Duration for a [SnackBarUiState] to be shown
 */
enum class TorvilioSnackbarDuration(val duration: kotlin.Long){
    /**
     * Use this for a brief snackbar.
     */
    Short(3000L),

    /**
     * Indicates that a Snackbar should use a medium (5s) timeout by default.
     */
    Medium(5000L),

    /**
     * Use this for a snackbar with more text that users needs longer time to read.
     */
    Long(8000L),

    /**
     * Use this for snackbars that contain an action and stay on screen until the users interacts
     * with it or dismisses it.
     */
    Indefinite(kotlin.Long.MAX_VALUE)
}
