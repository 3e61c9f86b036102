/*
 * Shows a bottom sheet that switches between a loading state and an error state, with one instance
 * per fragment manager under a fixed tag. Callers choose the state and its data through
 * showProgress or showError. If the fragment is already added, these redraw it in place; otherwise
 * they add it, and onViewCreated reads the arguments, restores any saved state and draws through
 * the state manager. State, data and the two button actions live in fields so that every redraw
 * pushes them again. State and data survive recreation through the saved bundle, but the button
 * actions do not and must be set again.
 */
package kz.albevo.kolesadesign.dialog.bottom_progress_with_errors

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.dialog.bottom_progress_with_errors.state.BottomProgressWithErrorsErrorState
import kz.albevo.kolesadesign.dialog.bottom_progress_with_errors.state.BottomProgressWithErrorsStateManager
import kz.albevo.kolesadesign.dialog.bottom_progress_with_errors.state.model.BottomProgressWithErrorsStateData
import kz.albevo.kolesadesign.utils.base.ExpandedBottomSheetDialogFragment
import kz.albevo.sdk.util.extension.view.setParentViewBackgroundColor

class BottomProgressWithErrorsDialog : ExpandedBottomSheetDialogFragment(), BottomProgressWithErrorsErrorState.OnClickListener {

    companion object {
        private const val TAG = "BottomProgressWithErrorsDialog"

        /**
         * Returns null when no fragment is registered under the tag.
         */
        fun getExistingDialog(fragmentManager: FragmentManager): BottomProgressWithErrorsDialog? = fragmentManager.findFragmentByTag(TAG) as BottomProgressWithErrorsDialog?
    }

    /**
     * Stored so that showDialog can apply it to the state manager again on every redraw, including
     * the first draw after the view exists.
     */
    private var accentButtonClickAction: (() -> Unit)? = null

    private var regularButtonClickAction: (() -> Unit)? = null

    private var stateManager: BottomProgressWithErrorsStateManager? = null
    private var state: BottomProgressWithErrorsStateData? = null
    private var data: BottomProgressWithErrorsDialogData? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_bottom_progress_with_errors_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments hold the combined progress and error data. It is used only if showProgress
        // or showError has not already set data on this instance.
        val progressData = requireArguments().getParcelable<BottomProgressWithErrorsDialogData.All>("bottom_progress_with_errors_dialog_data")
        if (progressData != null && data == null) {
            data = progressData
        }

        // Transparent background behind the bottom sheet content
        view.setParentViewBackgroundColor(0)

        // Saved state and data replace whatever came from the arguments or the setters.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState)
        }
        stateManager = BottomProgressWithErrorsStateManager(view as ViewGroup, this)
        // The fragment is added at this point, so this call draws the current state directly.
        // State must already be set by showProgress, showError or the saved bundle, or require
        // throws.
        showDialog(parentFragmentManager)
        // Back presses and outside touches do not dismiss the sheet; it closes only through
        // onCloseClicked, hideDialog or dismissSafely.
        isCancelable = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("bottom_progress_with_errors_dialog_state", state)
        outState.putParcelable("bottom_progress_with_errors_dialog_data", data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The actions are dropped together with the view, so after recreation the caller must set
        // them again.
        stateManager?.clear()
        accentButtonClickAction = null
        regularButtonClickAction = null
    }

    /**
     * Close only hides the window. The fragment stays added, so the next showProgress or showError
     * redraws and shows it again.
     */
    override fun onCloseClicked() = hideDialog()

    fun setAccentButton(buttonClickAction: () -> Unit) {
        accentButtonClickAction = buttonClickAction
        // stateManager is null before the view exists; in that case the stored action is applied
        // when showDialog first runs.
        stateManager?.setAccentButton(buttonClickAction)
    }

    fun setRegularButton(buttonClickAction: () -> Unit) {
        regularButtonClickAction = buttonClickAction
        stateManager?.setRegularButton(buttonClickAction)
    }

    @JvmOverloads
    fun showProgress(
        fragmentManager: FragmentManager,
        progressData: BottomProgressWithErrorsDialogData.Progress? = null
    ) {
        state = BottomProgressWithErrorsStateData.Loading
        // Null keeps the previous data, for example the All from the arguments, which is then
        // passed to the state manager together with Loading.
        if (progressData != null) {
            data = progressData
        }
        showDialog(fragmentManager)
    }

    @JvmOverloads
    fun showError(
        fragmentManager: FragmentManager,
        errorData: BottomProgressWithErrorsDialogData.Error? = null
    ) {
        state = BottomProgressWithErrorsStateData.Error
        if (errorData != null) {
            data = errorData
        }
        showDialog(fragmentManager)
    }

    fun dismissSafely() {
        // Any exception thrown by dismiss is discarded.
        runCatching { dismiss() }
    }

    fun hideDialog() {
        dialog?.hide()
    }

    private fun showDialog(fragmentManager: FragmentManager) {
        // If the fragment is already added, the current state is redrawn in place and the window
        // is shown again in case hideDialog hid it. Otherwise the fragment is committed under the
        // tag, and drawing happens in onViewCreated.
        if (isAdded) {
            val stateNotNull = state
            val dataNotNull = data
            require(stateNotNull != null && dataNotNull != null) {
                "State = ${stateNotNull != null} or data = ${dataNotNull != null} cannot be null"
            }

            stateManager?.setAccentButton(accentButtonClickAction)
            stateManager?.setRegularButton(regularButtonClickAction)
            stateManager?.showState(stateNotNull, dataNotNull)
            dialog?.show()
        } else {
            show(fragmentManager, TAG)
        }
    }

    private fun restoreState(savedInstanceState: Bundle) {
        state = savedInstanceState.getSerializable("bottom_progress_with_errors_dialog_state") as BottomProgressWithErrorsStateData
        data = savedInstanceState.getParcelable("bottom_progress_with_errors_dialog_data")
    }
}
