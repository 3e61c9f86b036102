/*
 * Open no-op implementation of UserUnlockFlowCallback; a subclass overrides
 * showUserUnlockFlowDialog to actually display something.
 */
package kz.albevo.authentication.presentation.callback

import androidx.fragment.app.FragmentManager

open class DefaultVerificationDialogRouterCallback : UserUnlockFlowCallback {

    override fun showUserUnlockFlowDialog(fragmentManager: FragmentManager, login: String) {
        // NO-OP
    }
}
