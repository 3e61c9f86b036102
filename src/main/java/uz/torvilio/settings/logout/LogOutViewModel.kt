/*
 * Holds the log-out state as live data, seeded from the auth object. On request it signs out the
 * current User and calls the logout controller, then publishes whether a User still exists.
 */
package uz.torvilio.settings.logout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import kz.albevo.network.model.Auth
import kz.albevo.sdk.api.models.User

import uz.torvilio.AppSettings
import uz.torvilio.base.LogoutController
import uz.torvilio.extensions.isLoggedIn

class LogOutViewModel(
    private val logoutController: LogoutController,
    private val userAuth: Auth
) : ViewModel() {

    private val mutableLogOutActionLiveData = MutableLiveData<Boolean>()

    val logOutActionLiveData: LiveData<Boolean>
        get() = mutableLogOutActionLiveData

    init {
        mutableLogOutActionLiveData.value = userAuth.isLoggedIn
    }

    fun onLogOut() {
        logOut()
        // Checked again after signing out, so false is published only if no current User remains.
        mutableLogOutActionLiveData.value = isLoggedIn()
    }

    private fun logOut() {
        legacyLogOut()
        logoutController.logout()
        AppSettings.getEditor().remove("userCommentName")
    }

    private fun legacyLogOut() {
        User.getCurrentUser()?.signOut()
    }

    private fun isLoggedIn(): Boolean {
        return User.getCurrentUser() != null
    }

}
