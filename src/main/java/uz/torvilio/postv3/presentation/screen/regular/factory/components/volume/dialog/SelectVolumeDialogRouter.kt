/*
 * Builds a volume dialog whose view data travels in the arguments bundle under
 * SELECT_VOLUME_VIEW_DATA_KEY, where the dialog reads it back; the listener has to be set
 * separately.
 */
package uz.torvilio.postv3.presentation.screen.regular.factory.components.volume.dialog

import android.os.Bundle

import uz.torvilio.postv3.presentation.screen.regular.factory.components.volume.SelectVolumeViewData

class SelectVolumeDialogRouter {

    fun createDialog(selectVolumeViewData: SelectVolumeViewData): SelectVolumeDialog {
        return SelectVolumeDialog().apply {
            arguments = Bundle().apply {
                putParcelable(SELECT_VOLUME_VIEW_DATA_KEY, selectVolumeViewData)
            }
        }
    }
}
