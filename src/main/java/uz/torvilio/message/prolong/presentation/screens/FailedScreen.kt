/*
 * Error screen with a retry option. Both close controls dismiss the dialog, while the retry button
 * leaves the dialog open and tells the listener whether a network connection is present.
 */
package uz.torvilio.message.prolong.presentation.screens

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import uz.torvilio.R
import uz.torvilio.extensions.findView
import uz.torvilio.util.AppUtils

class FailedScreen constructor(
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
                // Connectivity is checked on each click rather than at construction, so the
                // listener gets the current state.
                repeatClickListener.onRepeatClicked(
                    AppUtils.isNetworkConnected(parentDialog.context)
                )
            }
    }
}
