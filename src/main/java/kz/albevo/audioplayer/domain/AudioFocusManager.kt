/*
 * Contract for requesting and abandoning audio focus and setting a nullable focus listener.
 */
package kz.albevo.audioplayer.domain

internal interface AudioFocusManager {
    fun setAudioFocusChangedListener(listener: AudioFocusChangedListener?)
    fun requestAudioFocus()
    fun abandonAudioFocus()
}
