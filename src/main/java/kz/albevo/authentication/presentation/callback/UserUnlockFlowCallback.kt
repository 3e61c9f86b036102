/*
 * Single-method hook that shows the user unlock dialog for a login through a FragmentManager.
 */
package kz.albevo.authentication.presentation.callback

import androidx.fragment.app.FragmentManager

interface UserUnlockFlowCallback {

    fun showUserUnlockFlowDialog(fragmentManager: FragmentManager, login: String)
}
