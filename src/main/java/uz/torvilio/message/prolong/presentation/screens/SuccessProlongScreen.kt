/*
 * Confirmation screen for a successful prolongation; both the confirm button and the close icon
 * simply dismiss the parent dialog.
 */
package uz.torvilio.message.prolong.presentation.screens

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import uz.torvilio.R

class SuccessProlongScreen constructor(
    private val parentDialog: BottomSheetDialogFragment
) : BaseScreen(parentDialog, R.layout.layout_success_advert_prolong) {

    init {
        setCloseClickListenerTo(R.id.layout_success_advert_prolong_success_btn)
        setCloseClickListenerTo(R.id.layout_success_advert_prolong_close_icon)
    }
}
