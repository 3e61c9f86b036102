/*
 * Shows a full-screen white view that inflates a layout with two Lottie animations, a background
 * and a logo. playAnimation starts both together. doOnAnimationEnd listens only to the background
 * animation, so the logo's own length is never waited on.
 */
package uz.avtoelon.splashscreen

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import kz.albevo.sdk.util.extension.getColorCompat
import uz.avtoelon.R

class AvtoelonSplashAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context,
    attrs,
    defStyleAttr
) {
    /**
     * This init block must come before the findViewById properties below. Kotlin runs initializers
     * in declaration order, so the views must be inflated before they are looked up.
     */
    init {
        inflate(context, R.layout.layout_splash_screen_view, this)
        setBackgroundColor(context.getColorCompat(R.color.app_white))
    }

    private val logoView: LottieAnimationView = findViewById(R.id.activity_main_animation_logo)
    private val backgroundView: LottieAnimationView =
        findViewById(R.id.activity_main_animation_background)

    init {
        // Fills the parent even when added through addView without explicit layout params.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
    }

    fun playAnimation() {
        backgroundView.playAnimation()
        logoView.playAnimation()
    }

    /**
     * Each call adds another listener. The block runs every time the background animation ends,
     * including after a cancel.
     */
    fun doOnAnimationEnd(block: () -> Unit) {
        backgroundView.addAnimatorListener(object : Animator.AnimatorListener {

            override fun onAnimationStart(animation: Animator) = Unit
            override fun onAnimationEnd(animation: Animator) = block()
            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
        })
    }
}
