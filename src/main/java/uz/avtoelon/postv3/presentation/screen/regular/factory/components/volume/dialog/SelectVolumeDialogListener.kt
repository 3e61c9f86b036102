/*
 * Callback through which the volume dialog hands back the item picked when the next button is
 * pressed.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.volume.dialog

import uz.avtoelon.postv3.presentation.screen.regular.factory.components.volume.SelectVolumeItem

internal interface SelectVolumeDialogListener {
    fun onBottomDialogItemClick(item: SelectVolumeItem)
}
