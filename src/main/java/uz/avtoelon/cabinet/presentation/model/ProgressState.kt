/*
 * Progress phases for the cabinet list and for the delete dialog, all singletons, so a `when` over
 * them can be exhaustive.
 */
package uz.avtoelon.cabinet.presentation.model

sealed class ProgressState {

    object Loading : ProgressState()

    object ErrorStubLoading : ProgressState()

    object Done : ProgressState()

    object MoreLoading : ProgressState()

    object DeleteDialogLoading : ProgressState()

    object DeleteDialogDone : ProgressState()
}
