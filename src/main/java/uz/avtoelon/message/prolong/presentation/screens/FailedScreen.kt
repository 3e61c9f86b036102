/*
 * Error screen in the bottom sheet where two views dismiss the dialog and the retry button hands
 * the listener the current network state.
 */
package uz.avtoelon.message.prolong.presentation.screens

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import uz.avtoelon.R
import uz.avtoelon.extensions.findView
import uz.avtoelon.util.AppUtils

class FailedScreen(
    private val parentDialog: BottomSheetDialogFragment,
    private val repeatClickListener: OnRepeatClickListener
) : BaseScreen(parentDialog, R.layout.layout_apply_service_error_dialog_with_retry) {

    init {
        setCloseClickListenerTo(R.id.layout_apply_service_error_dialog_retry_btn_close)
        setCloseClickListenerTo(R.id.layout_apply_service_error_dialog_retry_close_icon)
        setOnRepeatClickListener()
    }

    private fun setOnRepeatClickListener() {
        rootView().findView<View>(R.id.layout_apply_service_error_dialog_retry_btn_retry)
            .setOnClickListener {
                // Connectivity is checked on each click, not at construction, so the listener sees
                // the state at the moment retry was pressed.
                repeatClickListener.onRepeatClicked(
                    AppUtils.isNetworkConnected(parentDialog.context)
                )
            }
    }
}
