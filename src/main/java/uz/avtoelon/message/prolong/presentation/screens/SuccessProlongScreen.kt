/*
 * Success screen whose confirm button and close icon both dismiss the parent dialog.
 */
package uz.avtoelon.message.prolong.presentation.screens

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import uz.avtoelon.R

class SuccessProlongScreen(
    private val parentDialog: BottomSheetDialogFragment
) : BaseScreen(parentDialog, R.layout.layout_success_advert_prolong) {

    init {
        setCloseClickListenerTo(R.id.layout_success_advert_prolong_success_btn)
        setCloseClickListenerTo(R.id.layout_success_advert_prolong_close_icon)
    }
}
