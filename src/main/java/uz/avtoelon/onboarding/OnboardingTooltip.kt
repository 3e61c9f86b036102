/*
 * Shows an onboarding hint as a popup window with a pointer arrow next to a target rectangle, over
 * a highlight overlay that is added to the root view. The nested builder writes its settings
 * straight into this instance. show starts a chain: the hint body is added invisibly and measured,
 * then the overlay is added, then the popup is placed above or below the target by gravity. When a
 * target view is set, the popup is built only after that view's next layout pass. The target
 * rectangle comes either from the target view's window location or from coordinates given to the
 * builder, and the popup stays hidden until a fit check passes; otherwise everything is closed
 * again.
 */
package uz.avtoelon.onboarding

import android.content.Context
import android.graphics.Point
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import kotlin.math.abs
import kz.albevo.tooltip.presentation.extensions.dpToPx
import uz.avtoelon.R

/**
 * Smallest gap in dp kept between the popup and the left and right screen edges while centring it
 * on the target.
 */
private const val MARGIN_VALUE_FROM_SCREEN = 8
/**
 * Turns the arrow to point up when the popup sits below the target.
 */
private const val ROTATION_DEGREE_ARROW_VIEW = 180f

class OnboardingTooltip {
    private var rootView: ViewGroup? = null
    private var gravity: TooltipGravity? = null
    /**
     * Height in px of the hint body. It is known only after the measuring pass in inflateTooltip,
     * and all vertical placement and the fit check rely on it.
     */
    private var onBoardingModalViewHeight = 0
    /**
     * Arrow size in px, taken from the drawable's intrinsic size when the popup is built; it is 0
     * if the drawable cannot be loaded.
     */
    private var arrowViewHeight = 0
    private var arrowViewWidth = 0
    /**
     * Corners of the target rectangle in px, top-left then bottom-right. They are given by
     * setCoordinates, or overwritten from the target view's window location once that view lays
     * out.
     */
    private var topPositionX = 0
    private var topPositionY = 0
    private var bottomPositionX = 0
    private var bottomPositionY = 0
    private var tooltipOverlayView: TooltipOverlayView? = null
    /**
     * Width in px of the popup and the hint body, converted from dp in setWidth.
     */
    private var tooltipWidth = 0
    private var targetView: View? = null
    private var title: String? = null
    private var buttonTitle: String? = null
    private var popupWindow: PopupWindow? = null
    /**
     * Passed to the overlay to allow or block taps on the highlighted area.
     */
    private var highlightAreaClickEnable = true
    /**
     * True only between showTooltip and a close.
     */
    private var isVisible = false
    private var nextButtonCallback: () -> Unit = {}
    private var highlightAreaCallback: () -> Unit = {}
    private var overlayType: TooltipOverlayType? = null
    /**
     * Gap in px between the target and the popup, converted from dp in setMarginModal.
     */
    private var marginModal = 0

    /**
     * Fired by the overlay when the highlighted area is tapped. It dismisses the popup, drops the
     * overlay reference and clears the visible flag, then runs the caller's highlight callback.
     */
    private val onBoardingHighlightAreaClickedListener = object :
        OnBoardingTooltipCloseListener {
        override fun onClose() {
            popupWindow?.dismiss()
            tooltipOverlayView = null
            isVisible = false
            highlightAreaCallback.invoke()
        }
    }
    /**
     * Fired by the hint body's button: it closes the whole tooltip first, then runs the caller's
     * next-button callback.
     */
    private val onBoardingToolTipNextButtonClickedListener = object :
        OnBoardingTooltipCloseListener {
        override fun onClose() {
            closeTooltip()
            nextButtonCallback.invoke()
        }
    }

    /**
     * Needs a target view or a root view; with neither, the context is null and nothing happens.
     * When no root is given, the target's top view in its hierarchy becomes the parent for the
     * measuring pass and for the overlay.
     */
    fun show() {
        val context = targetView?.context ?: rootView?.context

        context?.let {
            rootView = rootView ?: targetView?.rootView as ViewGroup

            if (rootView == null) {
                return
            }

            inflateTooltip(it)
        }
    }

    /**
     * The whole body is skipped while no overlay exists, so a second call, or a call before the
     * overlay is added, changes nothing. Otherwise it dismisses the popup, removes the overlay
     * from its parent and clears the visible flag.
     */
    fun closeTooltip() {
        tooltipOverlayView?.let { tooltipOverlayView ->
            popupWindow?.dismiss()
            (tooltipOverlayView.parent as? ViewGroup)?.removeView(tooltipOverlayView)

            this.tooltipOverlayView = null
            isVisible = false
        }
    }

    fun isVisible(): Boolean {
        return isVisible
    }

    /**
     * The overlay is built from the stored rectangle when there is no target view, and from the
     * view itself otherwise. It is added hidden so that it appears together with the popup in
     * showTooltip.
     */
    private fun inflateOverlayView(context: Context) {
        if (targetView == null) {
            tooltipOverlayView = TooltipOverlayView(
                context,
                overlayType,
                topPositionX,
                topPositionY,
                bottomPositionX,
                bottomPositionY
            )
        } else {
            tooltipOverlayView = TooltipOverlayView(context, targetView!!, overlayType)
        }

        tooltipOverlayView?.let { tooltipOverlayView ->
            tooltipOverlayView.visibility = View.INVISIBLE
            rootView!!.addView(tooltipOverlayView)
            tooltipOverlayView.setOnCloseListener(onBoardingHighlightAreaClickedListener)
            tooltipOverlayView.setHighlightAreaClickEnable(highlightAreaClickEnable)
        }
    }

    /**
     * With no target view the stored coordinates are final, so the popup is built at once;
     * otherwise building waits for the target's layout.
     */
    private fun inflatePopupModalView(context: Context) {
        if (targetView == null) {
            inflatePopupModalByCoordinates(context)
            return
        }

        inflatePopupModalViewByTargetView(context)
    }

    private fun inflateTooltip(context: Context) {
        val onBoardingModalView = getOnBoardingModalView(context)
        onBoardingModalView.visibility = View.INVISIBLE
        rootView?.addView(onBoardingModalView)

        // The modal is attached invisibly once to measure its height before the real popup is built
        onBoardingModalView.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                // Runs once, because the listener removes itself, so later layouts of the root do
                // not rebuild the tooltip. The measured body is thrown away, and a fresh one is
                // built for the popup.
                override fun onGlobalLayout() {
                    onBoardingModalViewHeight = onBoardingModalView.height
                    onBoardingModalView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    rootView?.removeView(onBoardingModalView)
                    inflateOverlayView(context)
                    inflatePopupModalView(context)
                }
            })
    }

    /**
     * Waits for the next layout pass of the target's tree, since window location and size are
     * valid only after layout. Example: a view at window (40, 400) sized 200 by 50 gives the
     * corners (40, 400) and (240, 450).
     */
    private fun inflatePopupModalViewByTargetView(context: Context) {
        targetView?.let { view ->
            val viewTreeObserver: ViewTreeObserver? = view.viewTreeObserver
            viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val positionOfTargetView: IntArray = getPositionOfTargetView()
                    topPositionX = positionOfTargetView[0]
                    topPositionY = positionOfTargetView[1]
                    bottomPositionX = positionOfTargetView[0] + (targetView?.width ?: 0)
                    bottomPositionY = positionOfTargetView[1] + (targetView?.height ?: 0)

                    // The root is reset to the target's top view, which becomes the parent passed
                    // to showAtLocation.
                    rootView = targetView?.rootView as ViewGroup
                    inflatePopupModalByCoordinates(context)

                    targetView?.viewTreeObserver?.removeOnGlobalLayoutListener((this))
                }
            })
        }
    }

    /**
     * Builds a new hidden container of width tooltipWidth that holds the body and then the arrow.
     * Both positions are computed from the stored rectangle, and gravity then places the popup.
     * With no gravity set, no popup is created and the fit check fails, so the tooltip is closed.
     */
    private fun inflatePopupModalByCoordinates(context: Context) {
        val containerView = getContainerView(context)
        val onBoardingModalView = getOnBoardingModalView(context)

        val arrowViewDrawable =
            ContextCompat.getDrawable(context, R.drawable.ic_arrow_onboarding)
        arrowViewHeight = arrowViewDrawable?.intrinsicHeight ?: 0
        arrowViewWidth = arrowViewDrawable?.intrinsicWidth ?: 0

        val arrowView = getArrowView(context)

        containerView.addView(onBoardingModalView)
        containerView.addView(arrowView)

        // Window position of the popup's top-left corner; the arrow's x is measured relative to
        // it.
        val modalPosition = getOnBoardingModalViewPosition(context)
        val arrowPosition = getArrowPosition(arrowView, modalPosition.x)

        when (gravity) {
            TooltipGravity.TOP -> inflateTopGravityOnBoardingModalViewPosition(
                arrowView,
                modalPosition,
                arrowPosition,
                containerView
            )
            TooltipGravity.BOTTOM -> inflateBottomGravityOnBoardingModalViewPosition(
                onBoardingModalView,
                arrowView,
                arrowPosition,
                modalPosition,
                containerView
            )
            else -> {
            }
        }

        // The popup is already showing here, though its content is hidden. When the content does
        // not fit, closeTooltip dismisses the popup along with the overlay.
        if (isPopupModalFitToScreen(containerView)) {
            showTooltip(containerView)
        } else {
            closeTooltip()
        }
    }

    /**
     * Reveals the content and the overlay together; it is called only after the fit check has
     * passed.
     */
    private fun showTooltip(container: ViewGroup) {
        container.visibility = View.VISIBLE
        tooltipOverlayView?.visibility = View.VISIBLE
        isVisible = true
    }

    /**
     * Above the target: the body sits at the container's top and the arrow just under it, lowered
     * by the body height less 1dp so that the two overlap by 1dp.
     */
    private fun inflateTopGravityOnBoardingModalViewPosition(
        arrowView: View,
        modalPosition: Point,
        arrowPosition: Point,
        container: ViewGroup
    ) {
        val layoutParamArrowView = arrowView.layoutParams as RelativeLayout.LayoutParams
        layoutParamArrowView.marginStart = arrowPosition.x
        layoutParamArrowView.topMargin = arrowPosition.y

        arrowView.layoutParams = layoutParamArrowView

        // The popup height wraps the container, so it equals body plus arrow.
        popupWindow = PopupWindow(
            container,
            tooltipWidth,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        popupWindow?.showAtLocation(
            rootView,
            Gravity.NO_GRAVITY,
            modalPosition.x,
            modalPosition.y
        )
    }

    /**
     * Compares the stacked body and arrow height, less the 1dp overlap, with the free space on the
     * chosen side. Example: a body of 200, an arrow of 20 and 1dp as 3px give 217. With TOP and
     * topPositionY 400 the content fits; with BOTTOM it fits only if at least 217px remain below
     * bottomPositionY.
     */
    private fun isPopupModalFitToScreen(container: ViewGroup): Boolean {
        val modalAndArrowHeight =
            onBoardingModalViewHeight + arrowViewHeight - dpToPx(1)
        val screenSize = getScreenSize(container.context)

        when (gravity) {
            TooltipGravity.TOP ->
                if (modalAndArrowHeight <= topPositionY) {
                    return true
                }
            TooltipGravity.BOTTOM ->
                if (modalAndArrowHeight <= screenSize.y - bottomPositionY) {
                    return true
                }
            else -> {
            }
        }

        return false
    }

    /**
     * Below the target: the popup is shown first, then the arrow is moved to the container's top
     * and the body is pushed down under it by the arrow height less 1dp. The container lays out
     * again with the new params.
     */
    private fun inflateBottomGravityOnBoardingModalViewPosition(
        onBoardingModalView: View,
        arrowView: View,
        arrowPosition: Point,
        modalPosition: Point,
        container: ViewGroup
    ) {
        popupWindow = PopupWindow(
            container,
            tooltipWidth,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        popupWindow?.showAtLocation(
            rootView,
            Gravity.NO_GRAVITY,
            modalPosition.x,
            modalPosition.y
        )

        val layoutParamModalView =
            onBoardingModalView.layoutParams as RelativeLayout.LayoutParams
        layoutParamModalView.topMargin = arrowViewHeight - dpToPx(1)
        layoutParamModalView.marginStart = 0

        onBoardingModalView.layoutParams = layoutParamModalView

        val layoutParamArrowView = arrowView.layoutParams as RelativeLayout.LayoutParams
        layoutParamArrowView.marginStart = arrowPosition.x
        layoutParamArrowView.topMargin = 0

        arrowView.layoutParams = layoutParamArrowView
    }

    /**
     * The names say arrow, but the result is the popup's top-left corner in window px. Its x
     * centres the popup on the target within the screen margins.
     */
    private fun getOnBoardingModalViewPosition(context: Context): Point {
        val arrowXPosition = getXPositionOnBoardingModalView(context)
        var arrowYPosition = 0

        when (gravity) {
            TooltipGravity.TOP -> {
                // Above the target, the whole stack ends marginModal above it. Example:
                // topPositionY 400, a body of 200, a margin of 24 and an arrow of 20 give 156.
                arrowYPosition =
                    topPositionY - onBoardingModalViewHeight - marginModal - arrowViewHeight
            }
            TooltipGravity.BOTTOM -> {
                // Popup top edge is below the target. For example, top 400 + height 50 + margin 24
                // = 474.
                arrowYPosition =
                    topPositionY + getTargetViewHeight() + marginModal
            }
            else ->
                arrowYPosition = 0
        }

        return Point(arrowXPosition, arrowYPosition)
    }

    /**
     * x is the arrow's start margin inside the container, chosen so its centre lines up with the
     * target's centre. Example: target centre 200, popup x 24 and arrow width 30 give 200 - (24 +
     * 15) = 161.
     */
    private fun getArrowPosition(arrowView: View, modalXPosition: Int): Point {
        val arrowXPosition = getCenterXOfTargetView() - (modalXPosition + arrowViewWidth / 2)
        val arrowYPosition: Int

        when (gravity) {
            TooltipGravity.TOP ->
                arrowYPosition = onBoardingModalViewHeight - dpToPx(1)
            TooltipGravity.BOTTOM -> {
                // Rotated so that the arrow points up at the target above it.
                arrowView.rotation = ROTATION_DEGREE_ARROW_VIEW
                arrowYPosition = marginModal
            }
            else ->
                arrowYPosition = 0
        }

        return Point(arrowXPosition, arrowYPosition)
    }

    /**
     * abs keeps width and height positive even if the corners were given swapped.
     */
    private fun getTargetViewWidth(): Int = abs(bottomPositionX - topPositionX)

    private fun getTargetViewHeight(): Int = abs(bottomPositionY - topPositionY)

    /**
     * Centres the popup on the target, then clamps it 8dp from either screen edge. Example with
     * 8dp as 24px, a screen of 1080 and a width of 600: centre 100 gives -200, which is clamped to
     * 24. Centre 1000 gives 700, whose right edge 1300 passes 1056, so the result is 1080 - 600 -
     * 24 = 456.
     */
    private fun getXPositionOnBoardingModalView(context: Context): Int {
        val targetXPosition = getCenterXOfTargetView() - tooltipWidth / 2
        val screenSize = getScreenSize(context)

        return if (targetXPosition < dpToPx(MARGIN_VALUE_FROM_SCREEN))
            dpToPx(MARGIN_VALUE_FROM_SCREEN)
        else if (targetXPosition + tooltipWidth > screenSize.x - dpToPx(MARGIN_VALUE_FROM_SCREEN))
            screenSize.x - tooltipWidth - dpToPx(MARGIN_VALUE_FROM_SCREEN)
        else
            targetXPosition
    }

    private fun getCenterXOfTargetView(): Int {
        val targetViewWidth = getTargetViewWidth()

        return topPositionX + targetViewWidth / 2
    }

    /**
     * Location in the target's window; it stays (0, 0) when there is no target view.
     */
    private fun getPositionOfTargetView(): IntArray {
        val position = IntArray(2)
        targetView?.getLocationInWindow(position)

        return position
    }

    /**
     * Size of the default display in px, used as the bound for the horizontal clamp and for the
     * space below the target.
     */
    private fun getScreenSize(context: Context?): Point {
        val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val point = Point()

        display.getSize(point)

        return point
    }

    /**
     * Each setter writes directly into the enclosing tooltip and returns the builder for chaining;
     * build hands back that same instance, ready for show.
     */
    inner class OnBoardingTooltipBuilder {

        /**
         * The width is given in dp and stored in px.
         */
        fun setWidth(width: Int) = apply {
            tooltipWidth = dpToPx(width)
        }

        fun setTargetView(targetView: View) = apply {
            this@OnboardingTooltip.targetView = targetView
        }

        fun setTitle(title: String) = apply {
            this@OnboardingTooltip.title = title
        }

        fun setButtonTitle(title: String) = apply {
            buttonTitle = title
        }

        fun setRootView(rootView: ViewGroup) = apply {
            this@OnboardingTooltip.rootView = rootView
        }

        fun setHighlightAreaClickEnable(enable: Boolean) = apply {
            highlightAreaClickEnable = enable
        }

        /**
         * Target rectangle in px, used when no target view is set; with a target view these values
         * are replaced after its layout.
         */
        fun setCoordinates(
            topPositionX: Int,
            topPositionY: Int,
            bottomPositionX: Int,
            bottomPositionY: Int
        ) = apply {
            this@OnboardingTooltip.topPositionX = topPositionX
            this@OnboardingTooltip.topPositionY = topPositionY
            this@OnboardingTooltip.bottomPositionX = bottomPositionX
            this@OnboardingTooltip.bottomPositionY = bottomPositionY
        }

        fun setNextButtonCallback(callback: () -> Unit) = apply {
            nextButtonCallback = callback
        }

        fun setHighlightAreaClickCallback(callback: () -> Unit) = apply {
            highlightAreaCallback = callback
        }

        fun setGravity(tooltipGravity: TooltipGravity) = apply {
            gravity = tooltipGravity
        }

        fun setOverlayType(overlayType: TooltipOverlayType) = apply {
            this@OnboardingTooltip.overlayType = overlayType
        }

        /**
         * The margin is given in dp and stored in px.
         */
        fun setMarginModal(marginModal: Int) = apply {
            this@OnboardingTooltip.marginModal = dpToPx(marginModal)
        }

        fun build(): OnboardingTooltip {
            return this@OnboardingTooltip
        }
    }

    /**
     * A fresh arrow view at wrap-content size; its margins are set later by the placement for the
     * chosen gravity.
     */
    private fun getArrowView(context: Context): ImageView {
        val arrowView = ImageView(context)
        arrowView.layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        arrowView.setImageResource(R.drawable.ic_arrow_onboarding)

        return arrowView
    }

    /**
     * The container starts hidden, so the popup can be shown and laid out before the fit check
     * decides whether to reveal it.
     */
    private fun getContainerView(context: Context): ViewGroup {
        val viewGroup = RelativeLayout(context)
        viewGroup.layoutParams = RelativeLayout.LayoutParams(tooltipWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
        viewGroup.visibility = View.INVISIBLE

        return viewGroup
    }

    /**
     * Builds a new body on each call: once for the measuring pass and once for the popup. Each
     * body is wired to the next-button listener and gets the current title and button text.
     */
    private fun getOnBoardingModalView(context: Context): OnBoardingModalView {
        val modalView = OnBoardingModalView(context)
        modalView.layoutParams = LinearLayout.LayoutParams(tooltipWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
        modalView.setOnCloseClickListener(onBoardingToolTipNextButtonClickedListener)
        modalView.setTitle(title)
        modalView.setButtonText(buttonTitle)

        return modalView
    }

    companion object {
        /**
         * Each call makes a separate tooltip instance behind the returned builder.
         */
        fun createBuilder(): OnBoardingTooltipBuilder {
            return OnboardingTooltip().OnBoardingTooltipBuilder()
        }
    }
}
