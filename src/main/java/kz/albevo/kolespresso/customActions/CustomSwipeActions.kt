/*
 * Builds a GeneralSwipeAction whose Swiper presses, moves in ten equal steps with a pause before
 * each, and then lifts, so the gesture lasts roughly the requested duration. On any failed
 * injection the gesture is cancelled and FAILURE is returned; the down event is recycled on every
 * path.
 */
package kz.albevo.kolespresso.customActions

import android.view.MotionEvent
import androidx.test.espresso.UiController
import androidx.test.espresso.ViewAction
import androidx.test.espresso.action.GeneralLocation
import androidx.test.espresso.action.GeneralSwipeAction
import androidx.test.espresso.action.MotionEvents
import androidx.test.espresso.action.Press
import androidx.test.espresso.action.Swiper

private const val SWIPE_STEPS = 10

/**
 * Swipes that take a given time, for lists that ignore Espresso's fast swipes.
 */
class CustomSwipeActions {

    /**
     * Swipes from [from] to [to] within [duration] ms; without [to] the finger stays on [from].
     */
    fun swipeCustom(duration: Int, from: GeneralLocation, to: GeneralLocation?): ViewAction =
        GeneralSwipeAction(TimedSwiper(duration), from, to ?: from, Press.FINGER)

    private class TimedSwiper(private val duration: Int) : Swiper {

        override fun sendSwipe(
            uiController: UiController,
            startCoordinates: FloatArray,
            endCoordinates: FloatArray,
            precision: FloatArray
        ): Swiper.Status {
            val down: MotionEvent = MotionEvents.sendDown(uiController, startCoordinates, precision).down
            try {
                for (step in 1..SWIPE_STEPS) {
                    // With duration 1000, each of the ten moves waits 100 ms and advances a tenth
                    // of the way; step 10 gives fraction 1, which is the end point.
                    val fraction = step.toFloat() / SWIPE_STEPS
                    val point = floatArrayOf(
                        startCoordinates[0] + (endCoordinates[0] - startCoordinates[0]) * fraction,
                        startCoordinates[1] + (endCoordinates[1] - startCoordinates[1]) * fraction,
                    )
                    // Integer division: durations under 10 ms give no pause at all.
                    uiController.loopMainThreadForAtLeast((duration / SWIPE_STEPS).toLong())
                    if (!MotionEvents.sendMovement(uiController, down, point)) {
                        // Cancel so the app is not left holding an unfinished touch.
                        MotionEvents.sendCancel(uiController, down)
                        return Swiper.Status.FAILURE
                    }
                }
                if (!MotionEvents.sendUp(uiController, down, endCoordinates)) {
                    MotionEvents.sendCancel(uiController, down)
                    return Swiper.Status.FAILURE
                }
            } finally {
                down.recycle()
            }
            return Swiper.Status.SUCCESS
        }
    }
}
