/*
 * Makes every scroll run for the fixed scrollDuration given at construction, whatever its distance
 * and whichever startScroll form starts it.
 */
package uz.avtoelon.onboarding.presentation

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

/**
 * A scroller whose every scroll takes [scrollDuration] milliseconds, whatever the distance.
 */
internal class FixedSpeedScroller(
    context: Context,
    interpolator: Interpolator,
    private val scrollDuration: Int
) : Scroller(context, interpolator) {

    /**
     * The caller's duration is dropped, so a short swipe and a long jump take equally long.
     */
    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, scrollDuration)
    }

    /**
     * The form without a duration is also sent to the fixed one.
     */
    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy, scrollDuration)
    }
}
