/*
 * Gives a short haptic tick through the platform vibrator for the recording controls.
 */
package kz.albevo.message.conversation.audiorecord.data

import android.content.Context
import android.os.Build
import android.os.Vibrator
import kz.albevo.message.conversation.audiorecord.domain.AudioRecordVibrator
import kz.albevo.message.extension.vibrateCompat

private const val SHORT_VIBRATION_MILLIS = 30L

internal class AndroidAudioRecordVibrator(context: Context) : AudioRecordVibrator {

    /**
     * Null when the service is missing or is not a Vibrator, in which case shortVibrate does
     * nothing.
     */
    private val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator

    override fun shortVibrate() {
        // The extension needs API 26; older devices get no feedback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) vibrator?.vibrateCompat(SHORT_VIBRATION_MILLIS)
    }
}
