/*
 * Installs the AndroidX splash screen for an activity. On a first launcher start it replaces the
 * system exit with a custom sequence: the system icon shrinks, the Lottie overlay is shown and
 * played, and once its background animation ends the system splash is removed. On API 31 through
 * 33 it only sets the activity theme and skips the splash API. remove restores the saved bar
 * colors and calls onRemoved, either when the overlay finishes or when setup throws.
 */
package uz.avtoelon.splashscreen

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import kz.albevo.sdk.util.extension.getColorCompat
import uz.avtoelon.R

private const val FULL_OPACITY = 1f
private const val NO_OPACITY = 0f
private const val SPLASH_SCREEN_SCALE_DOWN_DURATION_MILLIS = 300L

/**
 * True only for an ACTION_MAIN intent with CATEGORY_LAUNCHER. Any other start intent skips the
 * custom exit animation.
 */
private val Activity.hasStartedFromLauncher: Boolean
    get() = intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intent.action == Intent.ACTION_MAIN

class InstallSplashScreenHandler : SplashScreenHandler {

    /**
     * `until` excludes the upper bound, so this covers SDK 31, 32 and 33 but not 34.
     */
    private val shouldAvoidNewSplashScreen =
        Build.VERSION.SDK_INT in Build.VERSION_CODES.S until Build.VERSION_CODES.UPSIDE_DOWN_CAKE

    override fun Activity.handleInstallSplashScreen(
        isFirstStart: Boolean,
        onRemoved: () -> Unit
    ) {
        // In this branch, and on any start that is not a first launcher start, onRemoved is not
        // invoked here.
        if (shouldAvoidNewSplashScreen) {
            setTheme(R.style.MainActivity)
        } else {
            val splashScreen = installSplashScreen()

            if (hasStartedFromLauncher) {
                if (isFirstStart) {
                    runExitAnimation(splashScreen, onRemoved)
                }
            }
        }
    }

    @SuppressLint("UnsafeOptInUsageError")
    private fun Activity.runExitAnimation(
        splashScreen: SplashScreen,
        onRemoved: () -> Unit
    ) {
        // The current bar colors are captured before they are changed, so remove can put them
        // back.
        splashScreen.setOnExitAnimationListener { viewProvider ->
            val statusBarColor: Int = window.statusBarColor
            val navBarColor: Int = window.navigationBarColor

            val transparentColor = getColorCompat(R.color.transparent)
            window.statusBarColor = transparentColor
            window.navigationBarColor = transparentColor

            val contentView = findViewById<ViewGroup?>(android.R.id.content)
            // The overlay goes onto the content view's root, above the activity content. If the
            // lookup yields null, nothing is attached but the sequence still runs.
            val rootView = contentView?.rootView as? ViewGroup

            val splashAnimationView = AvtoelonSplashAnimationView(this)
            // The overlay stays invisible until the icon has finished shrinking.
            splashAnimationView.alpha = NO_OPACITY
            rootView?.addView(splashAnimationView)

            // If reading the provider views or starting the animator throws, the catch calls
            // remove. This restores the bars and still calls onRemoved.
            try {
                val splashScreenView = viewProvider.view
                val iconView = viewProvider.iconView
                splashAnimationView.doOnAnimationEnd {
                    remove(
                        window,
                        rootView,
                        viewProvider,
                        splashAnimationView,
                        statusBarColor,
                        navBarColor,
                        onRemoved
                    )
                }
                // The icon shrinks first. Only then are the system splash and icon hidden and the
                // overlay revealed and played.
                iconView
                    .scaleDownAnimator {
                        splashAnimationView.alpha = FULL_OPACITY
                        splashScreenView.alpha = NO_OPACITY
                        iconView.alpha = NO_OPACITY
                        splashAnimationView.playAnimation()
                    }
                    .start()
            } catch (ex: Exception) {
                remove(
                    window,
                    rootView,
                    viewProvider,
                    splashAnimationView,
                    statusBarColor,
                    navBarColor,
                    onRemoved
                )
            }
        }
    }

    /**
     * Animates from 1 to 0 over 300 ms and applies each value to both scale axes; at 150 ms the
     * value is about 0.5 under the default interpolator. onEnd also fires if the animator is
     * cancelled.
     */
    private fun View.scaleDownAnimator(onEnd: () -> Unit): Animator {
        return ValueAnimator.ofFloat(1f, 0f).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animator: Animator) = onEnd()
                override fun onAnimationStart(animator: Animator) = Unit
                override fun onAnimationCancel(animator: Animator) = Unit
                override fun onAnimationRepeat(animator: Animator) = Unit
            })
            addUpdateListener {
                val scale = it.animatedValue as Float
                scaleX = scale
                scaleY = scale
            }
            duration = SPLASH_SCREEN_SCALE_DOWN_DURATION_MILLIS
        }
    }

    /**
     * onRemoved is called last, after the bars are restored and both splash views are gone.
     */
    @SuppressLint("UnsafeOptInUsageError")
    private fun remove(
        window: Window,
        rootView: ViewGroup?,
        viewProvider: SplashScreenViewProvider,
        splashAnimationView: AvtoelonSplashAnimationView,
        statusBarColor: Int,
        navBarColor: Int,
        onRemoved: () -> Unit
    ) {
        window.statusBarColor = statusBarColor
        window.navigationBarColor = navBarColor
        rootView?.removeView(splashAnimationView)
        viewProvider.remove()
        onRemoved()
    }
}
