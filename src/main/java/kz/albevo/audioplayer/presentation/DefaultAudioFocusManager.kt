/*
 * Requests and releases transient media focus through the platform AudioManager and forwards focus
 * changes to one listener that can be replaced at any time. The AudioFocusRequest is built once,
 * on the first request or abandon call, and the same object is reused for both. Raw platform focus
 * codes are mapped through AudioFocus.from before the listener sees them.
 */
package kz.albevo.audioplayer.presentation

import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager

import kz.albevo.audioplayer.domain.AudioFocusChangedListener
import kz.albevo.audioplayer.domain.AudioFocusManager
import kz.albevo.audioplayer.domain.model.AudioFocus

internal class DefaultAudioFocusManager(
    private val audioManager: AudioManager
) : AudioFocusManager {

    private var listener: AudioFocusChangedListener? = null

    private val onAudioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { status ->
        val audioFocus = AudioFocus.from(status) ?: return@OnAudioFocusChangeListener
        listener?.onFocusChanged(audioFocus)
    }

    /**
     * Lazy so that request and abandon both use this one object; the change callback above is
     * attached to it.
     */
    private val focusRequest: AudioFocusRequest by lazy {
        val audioAttributes = AudioAttributes.Builder().apply {
            setUsage(AudioAttributes.USAGE_MEDIA)
            setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
        }
        AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).apply {
            setOnAudioFocusChangeListener(this@DefaultAudioFocusManager.onAudioFocusChangeListener)
            setAudioAttributes(audioAttributes.build())
        }.build()
    }

    override fun requestAudioFocus() {
        focusRequest?.let { audioManager.requestAudioFocus(it) }
    }

    override fun abandonAudioFocus() {
        focusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
    }

    override fun setAudioFocusChangedListener(listener: AudioFocusChangedListener?) {
        // Passing null stops forwarding without touching the platform focus state.
        this.listener = listener
    }

}
