/*
 * Owns the contents of the dialog's container. Each showState call empties it and adds either the
 * inflated progress view or the error state's view, taking the texts from the dialog data. Both
 * views are created once and reused across calls. clear empties the container and drops the error
 * state; after that the Error branch adds nothing and the button setters do nothing, while Loading
 * still works.
 */
package kz.albevo.kolesadesign.dialog.bottom_progress_with_errors.state

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.dialog.bottom_progress_with_errors.BottomProgressWithErrorsDialogData
import kz.albevo.kolesadesign.dialog.bottom_progress_with_errors.state.model.BottomProgressWithErrorsStateData

/**
 * Swaps the dialog's container between the progress view and the error view.
 */
class BottomProgressWithErrorsStateManager(
    private val container: ViewGroup,
    onClickListener: BottomProgressWithErrorsErrorState.OnClickListener
) {

    /**
     * Inflated with attachToRoot set to false: the container supplies the layout params, but the
     * view is added only in showState.
     */
    private val progressView: View =
        LayoutInflater.from(container.context).inflate(R.layout.dialog_bottom_progress_with_errors_progress, container, false)
    private val progressText: TextView = progressView.findViewById(R.id.dialog_bottom_progress_with_errors_progress_text)
    /**
     * Nullable so that clear can release it.
     */
    private var errorState: BottomProgressWithErrorsErrorState? =
        BottomProgressWithErrorsErrorState(container, onClickListener)

    fun setAccentButton(action: (() -> Unit)?) {
        errorState?.setAccentButton(action)
    }

    fun setRegularButton(action: (() -> Unit)?) {
        errorState?.setRegularButton(action)
    }

    /**
     * The All data holds the texts of both states; otherwise only the matching part is shown.
     */
    fun showState(state: BottomProgressWithErrorsStateData, data: BottomProgressWithErrorsDialogData) {
        // Emptied first so only one state's view is in the container. Without this, addView would
        // throw, because the reused view would still have a parent.
        container.removeAllViews()
        when (state) {
            BottomProgressWithErrorsStateData.Loading -> {
                // Data that is neither All nor Progress, such as Error data shown with Loading,
                // gives an empty progress text.
                progressText.text = when (data) {
                    is BottomProgressWithErrorsDialogData.All -> data.progressData.text
                    is BottomProgressWithErrorsDialogData.Progress -> data.text
                    else -> ""
                }
                container.addView(progressView)
            }
            BottomProgressWithErrorsStateData.Error -> {
                val error = when (data) {
                    is BottomProgressWithErrorsDialogData.All -> data.errorData
                    is BottomProgressWithErrorsDialogData.Error -> data
                    else -> null
                }
                // After clear, this returns and leaves the container empty.
                val errorStateNotNull = errorState ?: return
                // Data that is neither All nor Error keeps the texts from the last bind, and the
                // view is still shown.
                error?.let(errorStateNotNull::bind)
                container.addView(errorStateNotNull.view)
            }
        }
    }

    fun clear() {
        container.removeAllViews()
        errorState = null
    }
}
