/*
 * The volume dialog calls this with the chosen item just before it dismisses itself.
 */
package uz.torvilio.postv3.presentation.screen.regular.factory.components.volume.dialog

import uz.torvilio.postv3.presentation.screen.regular.factory.components.volume.SelectVolumeItem

interface SelectVolumeDialogListener {
    fun onBottomDialogItemClick(item: SelectVolumeItem)
}
