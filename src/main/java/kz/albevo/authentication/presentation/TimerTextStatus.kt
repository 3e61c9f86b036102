/*
 * Parcelable timer label state that either shows the given timer text or hides the timer.
 */
package kz.albevo.authentication.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class TimerTextStatus : Parcelable {

    @Parcelize
    data class ShowTimer(val timerText: String) : TimerTextStatus()

    @Parcelize
    object HideTimer : TimerTextStatus()
}
