/*
 * Gives a 25 ms default-amplitude haptic tap for bottom navigation clicks, resolving the device
 * vibrator once on first use.
 */
package uz.avtoelon.navigation

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

private const val VIBRATION_DURATION_IN_MILLIS = 25L

class BottomNavigationClickVibrator(private val context: Context) {

    private val vibrator by lazy {
        // From API 31 the vibrator comes from VibratorManager; older versions use the deprecated
        // VIBRATOR_SERVICE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as?
                    VibratorManager
            vibratorManager?.defaultVibrator
        } else {
            context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        }
    }

    fun vibrate() {
        // Does nothing when no vibrator service is available.
        vibrator?.vibrate(
            VibrationEffect.createOneShot(
                VIBRATION_DURATION_IN_MILLIS,
                VibrationEffect.DEFAULT_AMPLITUDE,
            ),
        )
    }
}
