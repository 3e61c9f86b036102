/*
 * Base content view of a custom snack bar. The material snack bar calls these two callbacks with
 * its own delay and duration, and each one runs an alpha animation on this view.
 */
package kz.albevo.custom_snack_bar.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.material.snackbar.ContentViewCallback

/**
 * Content of a CustomSnackBar; it fades in and out with the snack bar.
 */
abstract class CustomSnackBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), SnackBarViewProvider, ContentViewCallback {

    override fun animateContentIn(delay: Int, duration: Int) {
        // Alpha is reset before animating, so each fade-in starts fully transparent even after an
        // earlier fade-out.
        alpha = 0f
        animate().alpha(1f).setDuration(duration.toLong()).setStartDelay(delay.toLong()).start()
    }

    override fun animateContentOut(delay: Int, duration: Int) {
        // Starting from 1 makes the fade-out run its whole range even if an earlier animation left
        // alpha partway.
        alpha = 1f
        animate().alpha(0f).setDuration(duration.toLong()).setStartDelay(delay.toLong()).start()
    }
}
