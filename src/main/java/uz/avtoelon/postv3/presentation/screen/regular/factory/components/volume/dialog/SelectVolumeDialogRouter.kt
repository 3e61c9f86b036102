/*
 * Builds the volume dialog and stores its view data in the fragment arguments under the shared
 * key, where the dialog reads it back. No listener is set here, so the caller attaches it
 * afterwards.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.volume.dialog

import android.os.Bundle
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.volume.SelectVolumeViewData

internal class SelectVolumeDialogRouter {

    fun createDialog(selectVolumeViewData: SelectVolumeViewData): SelectVolumeDialog {
        return SelectVolumeDialog().apply {
            arguments = Bundle().apply {
                putParcelable(SELECT_VOLUME_VIEW_DATA_KEY, selectVolumeViewData)
            }
        }
    }
}
