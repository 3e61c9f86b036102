/*
 * Hands out a new dialog fragment for the caller to show.
 */
package kz.albevo.account.remove.presentation.bottom_dialog

import androidx.fragment.app.DialogFragment

class AccountRemoveBottomDialogRouter {

    fun createFragment(): DialogFragment = AccountRemoveBottomDialogFragment()
}
