/*
 * Vibrates the device once, at the default amplitude, for the given milliseconds.
 */
package kz.albevo.message.extension

import android.os.VibrationEffect
import android.os.Vibrator

internal fun Vibrator.vibrateCompat(durationInMillis: Long) {
    // createOneShot rejects a duration that is not positive.
    val effect = VibrationEffect.createOneShot(durationInMillis, VibrationEffect.DEFAULT_AMPLITUDE)
    vibrate(effect)
}
