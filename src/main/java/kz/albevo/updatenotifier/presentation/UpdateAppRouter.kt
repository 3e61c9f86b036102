/*
 * Gives a new update sheet on each call; the caller shows it.
 */
package kz.albevo.updatenotifier.presentation

import androidx.fragment.app.DialogFragment

class UpdateAppRouter {
    fun createDialog(): DialogFragment = UpdateAppBottomSheetDialogFragment()
}
