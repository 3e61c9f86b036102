package kz.albevo.account.remove.presentation

import android.app.Activity
import androidx.annotation.StringRes

/**
 * The host app signs the user out once the account is removed.
 */
interface AccountRemoveCallback {

    fun onLogout(activity: Activity, shouldOpenLogin: Boolean, @StringRes snackBarTitleResId: Int)
}
