/*
 * Plays a two-stage "fly to favorites" effect. An image copy, either a snapshot of the tapped
 * icon's parent or a bitmap the caller passes in, is added to the root view. The copy shrinks and
 * moves to hover above the bottom-navigation favorite item, then drops onto it while shrinking to
 * nothing and fading, and is removed. Both public entry points skip the effect when the system
 * reports low memory, and they report the shown, skipped or crashed outcome to the optional
 * analytics object. Each begin method positions the copy, stores its animators in the view's tag
 * and waits for a measured size; stage one then hands off to stage two through its end action.
 */
package uz.avtoelon.ui.adapter.advertlist

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.drawToBitmap
import uz.avtoelon.R
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.show
import uz.avtoelon.favorite.domain.FavoriteAnimationAnalytics

class DefaultAddToFavoriteAnimator(
    private val favoriteAnimationAnalytics: FavoriteAnimationAnalytics? = null,
) {

    /**
     * Both interpolators are created on first use and shared by every run of this instance:
     * secondStepInterpolator drives the first stage and thirdStepInterpolator drives the second.
     */
    private val secondStepInterpolator by lazy { AccelerateInterpolator() }
    private val thirdStepInterpolator by lazy { LinearInterpolator() }

    /**
     * Exceptions thrown while building or starting the effect are caught and reported as class
     * name plus message, so they do not reach the caller.
     */
    fun animateAddToFavorite(favoriteIcon: View) {
        val context = favoriteIcon.context

        if (isSystemLowOnMemory(context)) {
            favoriteAnimationAnalytics?.sendAddToFavoriteAnimationNotShownDueToLowMemoryEvent()
            return
        }

        try {
            beginAnimation(favoriteIcon)
            favoriteAnimationAnalytics?.sendAddToFavoriteAnimationShownEvent()
        } catch (exception: Exception) {
            favoriteAnimationAnalytics?.sendAddToFavoriteAnimationCrashedDueTo(
                exception.javaClass.canonicalName + " message: " + exception.message
            )
        }
    }

    /**
     * Works like the icon overload, but the caller supplies both the bitmap and the root view that
     * the copy is added to.
     */
    fun animateAddToFavorite(context: Context, bitmap: Bitmap, rootView: ViewGroup) {
        if (isSystemLowOnMemory(context)) {
            favoriteAnimationAnalytics?.sendAddToFavoriteAnimationNotShownDueToLowMemoryEvent()
            return
        }

        try {
            beginAnimationWithBitmap(context, rootView, bitmap)
            favoriteAnimationAnalytics?.sendAddToFavoriteAnimationShownEvent()
        } catch (exception: Exception) {
            favoriteAnimationAnalytics?.sendAddToFavoriteAnimationCrashedDueTo(
                exception.javaClass.canonicalName + " message: " + exception.message
            )
        }
    }

    /**
     * Reads the system's lowMemory flag from ActivityManager.MemoryInfo, so no extra bitmap view
     * is created while memory is short.
     */
    private fun isSystemLowOnMemory(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)

        return memoryInfo.lowMemory
    }

    private fun beginAnimation(favoriteIcon: View) {
        val rootView = favoriteIcon.rootView as ViewGroup
        val animatedView = createAnimationView(favoriteIcon)
        // The target is measured before the copy is added, from whatever view with the
        // bottom-navigation favorite id the root contains.
        val targetViewParams = getTargetViewParams(rootView)

        rootView.addView(animatedView)

        // The copy starts at the screen location of the icon's parent, which is the same view that
        // was snapshotted. Screen coordinates are assigned as x and y inside the root, so they
        // line up only while the root sits at the screen origin.
        setCoordinates(
            animatedView,
            getInitialCoordinates(favoriteIcon)
        )

        // The stage methods and cancelAllAnimation reach the animators only by casting this tag
        // back, so the tag must stay a ViewAnimators while the effect runs.
        animatedView.tag = ViewAnimators(animatedView)

        // A freshly added view has width 0 until it is laid out, and startFirstAnimation divides
        // by that width, so starting waits for the first layout. The listener removes itself, so
        // later layouts do not restart the effect.
        if (!animatedView.isLaidOut || animatedView.isLayoutRequested) {
            val startAnimationOnLayoutOnce = object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)

                    startAnimation(view, targetViewParams)
                }
            }

            animatedView.addOnLayoutChangeListener(startAnimationOnLayoutOnce)
        } else {
            startAnimation(animatedView, targetViewParams)
        }

        // An unattached copy has its animators cancelled at once. Otherwise they are cancelled
        // when the copy leaves the window, for example if the screen is torn down mid-flight, and
        // that listener also removes itself.
        if (!animatedView.isAttachedToWindow) {
            cancelAllAnimation(animatedView)
        } else {
            val cancelAnimatorsOnDetachOnce = object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) {
                }

                override fun onViewDetachedFromWindow(view: View) {
                    animatedView.removeOnAttachStateChangeListener(this)

                    cancelAllAnimation(animatedView)
                }
            }

            animatedView.addOnAttachStateChangeListener(cancelAnimatorsOnDetachOnce)
        }

        animatedView.show()
    }

    private fun beginAnimationWithBitmap(context: Context, rootView: ViewGroup, bitmap: Bitmap) {
        val animatedView = createAnimationViewWithBitmap(context, bitmap)
        val targetViewParams = getTargetViewParams(rootView)

        rootView.addView(animatedView)

        // Unlike the icon path, the parent read here is the copy's own parent, which after addView
        // is rootView, so this copy starts at the root's screen location.
        setCoordinates(
            animatedView,
            getInitialCoordinates(animatedView)
        )

        // Layout waiting and detach cancelling below repeat beginAnimation step for step.
        animatedView.tag = ViewAnimators(animatedView)

        if (!animatedView.isLaidOut || animatedView.isLayoutRequested) {
            val startAnimationOnLayoutOnce = object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)

                    startAnimation(view, targetViewParams)
                }
            }

            animatedView.addOnLayoutChangeListener(startAnimationOnLayoutOnce)
        } else {
            startAnimation(animatedView, targetViewParams)
        }

        if (!animatedView.isAttachedToWindow) {
            cancelAllAnimation(animatedView)
        } else {
            val cancelAnimatorsOnDetachOnce = object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) {
                }

                override fun onViewDetachedFromWindow(view: View) {
                    animatedView.removeOnAttachStateChangeListener(this)

                    cancelAllAnimation(animatedView)
                }
            }

            animatedView.addOnAttachStateChangeListener(cancelAnimatorsOnDetachOnce)
        }

        animatedView.show()
    }

    /**
     * Stage one passes the target height on to stage two.
     */
    private fun startAnimation(animatedView: View, targetViewParams: TargetViewParams) {
        startFirstAnimation(animatedView, targetViewParams) { view, finishHeight ->
            startSecondAnimation(view, finishHeight)
        }
    }

    private fun startFirstAnimation(
        animatedView: View,
        targetViewParams: TargetViewParams,
        endAction: (animatedView: View, finishHeight: Float) -> Unit,
    ) {
        // The scale makes the copy exactly as wide as the target; a 240 px snapshot flying to a 48
        // px icon gives 48 / 240 = 0.2.
        val endScale = targetViewParams.size.width / animatedView.width.toFloat()

        val startWidth = targetViewParams.size.width.toFloat()
        val startHeight = targetViewParams.size.height.toFloat()

        // Scaling pivots on the view's centre, so this translation centres the copy over the
        // target. With target x 500, width 48 and a copy 240 wide, nextX = 500 − 96 = 404, putting
        // the centre at 524 = 500 + 24. Vertically the centre lands one target height above the
        // target's centre.
        val nextX = targetViewParams.coordinates.x - (animatedView.width - startWidth) / 2
        val nextY = targetViewParams.coordinates.y - (animatedView.height - startHeight) / 2 - startHeight

        val animators = animatedView.tag as ViewAnimators

        // After a 180 ms delay, the copy moves and scales over 375 ms with an accelerating curve.
        animators.first.translationX(nextX)
            .translationY(nextY)
            .scaleX(endScale)
            .scaleY(endScale)
            .setInterpolator(secondStepInterpolator)
            .setDuration(375)
            .withEndAction {
                // The target height is handed on so that stage two moves down by exactly that
                // distance, onto the target.
                endAction(animatedView, startHeight)
            }
            .startDelay = 180
    }

    private fun startSecondAnimation(animatedView: View, finishHeight: Float) {
        val rootView = animatedView.rootView as ViewGroup
        val animators = animatedView.tag as ViewAnimators

        // Over 450 ms at a constant rate, the copy moves down one target height, scales to zero
        // and fades to half opacity.
        animators.first.translationYBy(finishHeight)
            .scaleX(0f)
            .scaleY(0f)
            .alpha(0.5f)
            .setInterpolator(thirdStepInterpolator)
            .setDuration(450)
            .withEndAction {
                // rootView is captured when this stage is set up, and the copy is removed only if
                // it is still a child of that view.
                animatedView.gone()

                if (rootView.indexOfChild(animatedView) != -1) {
                    rootView.removeView(animatedView)
                }
            }
    }

    /**
     * Both animator fields are cancelled; each holds what animate() returned for the copy.
     */
    internal fun cancelAllAnimation(animatedView: View) {
        val animators = animatedView.tag as ViewAnimators

        animators.first.cancel()
        animators.second.cancel()
    }

    private fun createAnimationView(favoriteIcon: View): View {
        // The icon's parent must be a View. drawToBitmap throws if that parent is not laid out,
        // and the caller catches the exception. RGB_565 stores two bytes per pixel and drops
        // transparency.
        val frameLayout = favoriteIcon.parent as View
        val bitmap = frameLayout.drawToBitmap(Bitmap.Config.RGB_565)

        return AppCompatImageView(favoriteIcon.rootView.context)
            .apply {
                setImageBitmap(bitmap)

                // WindowManager.LayoutParams is a ViewGroup.LayoutParams, so the root accepts it.
                // The size is pinned to the bitmap's pixels, and that width is the one
                // startFirstAnimation scales from.
                val layoutParams = WindowManager.LayoutParams()
                layoutParams.width = bitmap.width
                layoutParams.height = bitmap.height
                this.layoutParams = layoutParams
            }
    }

    private fun createAnimationViewWithBitmap(context: Context, bitmap: Bitmap): View {
        return AppCompatImageView(context)
            .apply {
                setImageBitmap(bitmap)

                val layoutParams = WindowManager.LayoutParams()
                layoutParams.width = bitmap.width
                layoutParams.height = bitmap.height
                this.layoutParams = layoutParams
            }
    }

    private fun getTargetViewParams(rootView: View): TargetViewParams {
        val viewSize = IntArray(2)
        val viewLocation = IntArray(2)

        // If the root has no bottom-navigation favorite view, both arrays stay zero. The target
        // then becomes the screen's top-left corner with size 0, and the copy shrinks to scale 0
        // there.
        rootView.findViewById<View>(R.id.bottom_navigation_menu_favorite)?.let { favoriteIcon ->
            favoriteIcon.getLocationOnScreen(viewLocation)
            getSizeOnScreen(favoriteIcon, viewSize)
        }

        return TargetViewParams(
            coordinates = ViewCoordinates(viewLocation[0], viewLocation[1]),
            size = ViewSize(viewSize[0], viewSize[1])
        )
    }

    /**
     * Copies the view's laid-out width and height, which ignore any scale or translation applied
     * to it.
     */
    private fun getSizeOnScreen(view: View, targetArray: IntArray) {
        if (targetArray.size < 2) {
            throw IllegalArgumentException("Array length must be at least 2")
        }

        targetArray[0] = view.width
        targetArray[1] = view.height
    }

    /**
     * Returns the on-screen position of the given view's parent rather than of the view itself.
     */
    private fun getInitialCoordinates(view: View): ViewCoordinates {
        val location = IntArray(2)
        val frameLayout = view.parent as View
        frameLayout.getLocationOnScreen(location)

        return ViewCoordinates(location[0], location[1])
    }

    private fun setCoordinates(view: View, coordinates: ViewCoordinates) {
        view.x = coordinates.x.toFloat()
        view.y = coordinates.y.toFloat()
    }

    private data class TargetViewParams(
        val coordinates: ViewCoordinates,
        val size: ViewSize,
    )

    private data class ViewCoordinates(
        val x: Int,
        val y: Int,
    )

    private data class ViewSize(
        val width: Int,
        val height: Int,
    )

    /**
     * Both animator fields are filled from animate() on the same view.
     */
    private data class ViewAnimators(
        val first: ViewPropertyAnimator,
        val second: ViewPropertyAnimator
    ) {

        constructor(animatedView: View) : this(animatedView.animate(), animatedView.animate())
    }
}
