package kz.albevo.kolesadesign.dialog.bottom_progress_with_errors

import android.os.Bundle

/**
 * Фабрика для создания [BottomProgressWithErrorsDialog]
 */
class BottomProgressWithErrorsRouter {

    /**
     * [data] fills both states at once; without it each showProgress or showError brings its own.
     */
    fun createDialogFragment(data: BottomProgressWithErrorsDialogData.All? = null): BottomProgressWithErrorsDialog =
        BottomProgressWithErrorsDialog().apply {
            arguments = Bundle().apply {
                putParcelable("bottom_progress_with_errors_dialog_data", data)
            }
        }
}
