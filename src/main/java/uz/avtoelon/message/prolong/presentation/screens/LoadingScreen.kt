/*
 * Progress screen whose only action is a close icon that dismisses the parent dialog.
 */
package uz.avtoelon.message.prolong.presentation.screens

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import uz.avtoelon.R

class LoadingScreen(
    private val parentDialog: BottomSheetDialogFragment
) : BaseScreen(parentDialog, R.layout.layout_apply_service_in_progress) {

    init {
        setCloseClickListenerTo(R.id.layout_apply_service_progress_close_icon)
    }
}
