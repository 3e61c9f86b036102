/*
 * Shows a yes/cancel dialog to confirm logging out. Yes asks the view model to log out, runs the
 * caller's positive action and dismisses; cancel runs the negative action and dismisses. Callers
 * set both actions through the setters, and dismiss resets them to a no-op. On resume the fragment
 * observes the view model's logout result once, and a false value starts the router's logout
 * intent.
 */
package uz.avtoelon.settings.logout

import android.app.Dialog
import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import kz.albevo.archextension.extensions.observeOnce

import uz.avtoelon.R
import uz.avtoelon.ui.BaseActivity

class LogOutDialogFragment : DialogFragment() {

    /**
     * Shared no-op, so the actions are never null and can be reset to it.
     */
    private val emptyAction = {}

    private val logOutRouter: LogOutRouter by inject()
    private val viewModel: LogOutViewModel by viewModel()

    private var positiveButtonClickAction: () -> Unit = emptyAction
    private var negativeButtonClickAction: () -> Unit = emptyAction

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val alertDialog: AlertDialog = AlertDialog.Builder(requireActivity())
            .setMessage(R.string.fragment_settings_log_out_label)
            .setPositiveButton(R.string.dialog_button_yes) { _, _ ->
                viewModel.onLogOut()
                positiveButtonClickAction.invoke()
                dismiss()
            }
            .setNegativeButton(R.string.dialog_button_cancel) { _, _ ->
                negativeButtonClickAction()
                dismiss()
            }
            .create()

        return alertDialog
    }

    override fun onResume() {
        super.onResume()
        // Observes nothing when there is no dialog or it is not an AlertDialog.
        val dialog: Dialog = dialog ?: return
        if (dialog !is AlertDialog) return

        viewModel.logOutActionLiveData.observeOnce(this) {
            // Only false starts the logout intent; true does nothing here.
            if (!it) handleLogOut()
        }
    }

    override fun dismiss() {
        super.dismiss()

        // After dismissal the actions fall back to the no-op, so a new action must be set before
        // the dialog is used again.
        negativeButtonClickAction = emptyAction
        positiveButtonClickAction = emptyAction
    }

    private fun handleLogOut() {
        // Returns without restarting when the host activity is missing or is not a BaseActivity.
        val context = activity as? BaseActivity ?: return
        restartApplication(context)
    }

    private fun restartApplication(context: Context) {
        val intent = logOutRouter.intentForLogOut(context)
        startActivity(intent)
    }

    fun setNegativeButton(buttonClickAction: () -> Unit) {
        negativeButtonClickAction = buttonClickAction
    }

    fun setPositiveButton(buttonClickAction: () -> Unit) {
        positiveButtonClickAction = buttonClickAction
    }
}
