/*
 * Shows a yes/cancel dialog for logging out. Yes asks the view model to log out, and once its live
 * data reports false, the host activity's notifications are cleared and the log-out intent is
 * started.
 */
package uz.torvilio.settings.logout

import android.app.Dialog
import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import org.koin.androidx.viewmodel.ext.android.getViewModel

import uz.torvilio.R
import uz.torvilio.ui.BaseActivity

class LogOutDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Shares the target fragment's view model when a target is set; otherwise it uses one
        // scoped to this dialog.
        val logOutViewModel = targetFragment?.getViewModel<LogOutViewModel>() ?: getViewModel()

        logOutViewModel.logOutActionLiveData.observe(this) {
            // The first value is the login state, so a user who is already logged out triggers
            // this as soon as observing starts.
            if (it == false) {
                handleLogOut()
            }
        }
        return AlertDialog.Builder(requireActivity())
            .setMessage(R.string.fragment_settings_log_out_label)
            .setPositiveButton(R.string.dialog_button_yes) { _, _ ->
                logOutViewModel.onLogOut()
            }
            .setNegativeButton(R.string.dialog_button_cancel, null)
            .create()
    }

    private fun handleLogOut() {
        (activity as? BaseActivity)?.run {
            clearAllNotifications()
            restartApplication(this)
        }
    }

    private fun restartApplication(context: Context) {
        startActivity(LogOutRouter().intentForLogOut(context))
    }
}
