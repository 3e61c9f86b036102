/*
 * Finishes account removal in three steps: it stores the snackbar title, logs out, and then starts
 * the activity returned by the logout router.
 */
package uz.avtoelon.account.remove.presentation

import android.app.Activity

import kz.albevo.account.remove.domain.repository.AccountRemoveRepository
import kz.albevo.account.remove.presentation.AccountRemoveCallback

import uz.avtoelon.base.LogoutController
import uz.avtoelon.settings.logout.LogOutRouter

class AvtoelonAccountRemoveCallback(
    private val logoutController: LogoutController,
    private val logOutRouter: LogOutRouter,
    private val accountRemoveRepository: AccountRemoveRepository
) : AccountRemoveCallback {

    override fun onLogout(activity: Activity, shouldOpenLogin: Boolean, snackBarTitleResId: Int) {
        // The string is resolved from the activity before logout and navigation, so the repository
        // stores the text and not the resource id.
        accountRemoveRepository.setSnackBarTitle(activity.getString(snackBarTitleResId))
        logoutController.logout()
        activity.startActivity(logOutRouter.intentForLogOut(activity))
    }
}
