/*
 * Shows an error dialog asking the user to sign in again, with a single button that first runs the
 * given logout strategy and then opens the authentication screen for a result. showDialog builds
 * the dialog through createAlertDialog and wires the button to startAuthActivity.
 * startAuthActivity gets its intent from the injected auth router.
 */
package kz.albevo.payments.servicepay.presentation

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import kz.albevo.authentication.presentation.IAuthRouter
import kz.albevo.koinextensions.SyncKoinJavaComponent
import kz.albevo.payments.R
import kz.albevo.payments.stategies.logout.LogoutStrategy
import org.koin.core.component.KoinComponent

class AuthenticateRequestDialog : KoinComponent {
    private val authRouter: IAuthRouter by with(SyncKoinJavaComponent) { inject() }

    fun showDialog(activity: Activity, requestCode: Int, logoutStrategy: LogoutStrategy) {
        createAlertDialog(
            activity,
            R.string.error,
            R.string.error_authorize_again,
            R.string.enter,
            { _,
              _ ->
                logoutStrategy.logout()
                // Logout runs before the launch, so the auth screen starts signed out; the result
                // comes back to the activity's onActivityResult under requestCode.
                startAuthActivity(activity, requestCode)
            }
        ).show()
    }

    private fun startAuthActivity(activity: Activity, requestCode: Int) {
        ActivityCompat.startActivityForResult(
            activity, authRouter.createIntentV2(activity), requestCode, null
        )
    }

    private fun createAlertDialog(
        context: Context,
        @StringRes title: Int,
        @StringRes message: Int,
        @StringRes positiveButton: Int,
        listener: DialogInterface.OnClickListener
    ): AlertDialog {
        // Because the dialog cannot be cancelled, back presses and outside taps leave it open, so
        // the button is the only way to dismiss it.
        return AlertDialog.Builder(context, R.style.AlertDialogTheme)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButton, listener)
            .setCancelable(false)
            .create()
    }
}
