/*
 * Signals that a volume was picked; read it through getSelectedVolumeValue.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.volume

fun interface SelectVolumeViewListener {

    fun onVolumeSelected()

}
