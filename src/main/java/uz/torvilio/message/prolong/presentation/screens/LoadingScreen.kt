/*
 * Loading screen for the parent dialog; only its close icon is wired, and tapping it dismisses the
 * dialog.
 */
package uz.torvilio.message.prolong.presentation.screens

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import uz.torvilio.R

class LoadingScreen constructor(
    private val parentDialog: BottomSheetDialogFragment
) : BaseScreen(parentDialog, R.layout.layout_apply_service_in_progress) {

    init {
        setCloseClickListenerTo(R.id.layout_apply_service_progress_close_icon)
    }
}
