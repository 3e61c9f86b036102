/*
 * Callback that SelectVolumeView fires after a picked volume has been stored and displayed.
 */
package uz.torvilio.postv3.presentation.screen.regular.factory.components.volume

fun interface SelectVolumeViewListener {

    fun onVolumeSelected()

}
