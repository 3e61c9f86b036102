/*
 * Builds a CountDownTimerState; the duration defaults to -1 and the end callback to null.
 */
package kz.albevo.custom_snack_bar.state

@StateMarker
class CountDownTimerBuilder {

    var timerDurationMills: Long = -1

    var onTimerEnd: (() -> Unit)? = null

    fun build(): CountDownTimerState = CountDownTimerState(timerDurationMills, onTimerEnd)
}
