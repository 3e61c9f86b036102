/*
 * Dims the whole display with a prebuilt bitmap, clears a circle or rectangle over a target area,
 * and treats a press inside that area as dismissal. Corners come either straight from the caller
 * or from a target view's window position after its first layout. initView stores them, draws the
 * bitmap and installs touch handling, and onDraw only copies that bitmap, so initView must run
 * before the view draws. An enabled press-down inside the corners removes the overlay, replays the
 * event to the root view and notifies the close listener.
 */
package uz.avtoelon.onboarding

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.core.content.ContextCompat
import uz.avtoelon.R
import kotlin.math.max

internal class TooltipOverlayView : View, View.OnTouchListener {

    /**
     * Selects the shape initCanvasForDraw clears, and null leaves the dim layer whole; the four
     * corner fields after it bound the hole and feed the drawing, the circle's center and radius,
     * and the hit test alike.
     */
    private val tooltipOverlayType: TooltipOverlayType?
    private var topStartX = 0
    private var topStartY = 0
    private var bottomEndX = 0
    private var bottomEndY = 0

    /**
     * Full display size from initWindowCoordinates, used as the bitmap size.
     */
    private var windowX = 0
    private var windowY = 0

    /**
     * Written only by the target-view constructor; the corners already encode these sizes.
     */
    private var targetViewWidth = 0
    private var targetViewHeight = 0

    /**
     * Created in initCanvasForDraw; being lateinit, it cannot be read in onDraw until initView has
     * run.
     */
    private lateinit var overlayBitmap: Bitmap
    private lateinit var overlayCanvas: Canvas
    private var onCloseListener: OnBoardingTooltipCloseListener? = null

    /**
     * When false, presses inside the hole are ignored by onTouch and the overlay stays up.
     */
    private var highlightAreaClickEnable = true

    /**
     * Base constructor that the other two delegate to; it leaves the overlay unbuilt until
     * initView runs.
     */
    constructor(
        context: Context,
        tooltipOverlayType: TooltipOverlayType?
    ) : super(context) {
        this.tooltipOverlayType = tooltipOverlayType
    }

    /**
     * Waits for the next global layout so the target has a real size and window position, so a
     * 200×60 view at (100,200) gives corners (100,200)-(300,260). The listener removes itself
     * after one run, so later moves of the target do not move the hole, and a null target
     * registers nothing.
     */
    constructor(
        context: Context,
        targetView: View?,
        tooltipOverlayType: TooltipOverlayType?
    ) : this(context, tooltipOverlayType) {

        val targetViewCoordinates = IntArray(2)

        targetView?.viewTreeObserver
            ?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    targetView.getLocationInWindow(targetViewCoordinates)
                    targetViewWidth = targetView.width
                    targetViewHeight = targetView.height

                    initView(
                        topStartX = targetViewCoordinates[0],
                        topStartY = targetViewCoordinates[1],
                        bottomEndX = targetViewCoordinates[0] + targetViewWidth,
                        bottomEndY = targetViewCoordinates[1] + targetViewHeight
                    )
                    targetView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
    }

    /**
     * Takes the corners directly, so the overlay is built during construction.
     */
    constructor(
        context: Context,
        tooltipOverlayType: TooltipOverlayType?,
        topStartX: Int,
        topStartY: Int,
        bottomEndX: Int,
        bottomEndY: Int
    ) : this(context, tooltipOverlayType) {
        initView(
            topStartX = topStartX,
            topStartY = topStartY,
            bottomEndX = bottomEndX,
            bottomEndY = bottomEndY
        )
    }

    fun setHighlightAreaClickEnable(enable: Boolean) {
        highlightAreaClickEnable = enable
    }

    /**
     * Only copies the prebuilt bitmap; the shapes are drawn once, in initCanvasForDraw.
     */
    override fun onDraw(canvas: Canvas?) {
        canvas?.drawBitmap(overlayBitmap, 0F, 0F, null)
    }

    /**
     * Returning false leaves the event unconsumed by this listener, so the view's own touch
     * handling still runs; the cast requires the overlay to sit in a ViewGroup.
     */
    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        if (isClickedHighlightArea(motionEvent) && highlightAreaClickEnable) {
            // Root is taken before removal so the touch reaches the views under the overlay
            val rootView = this.rootView
            (parent as ViewGroup).removeView(this)
            // Replays the same press-down from the root so the view under the hole receives it
            // once the overlay is gone.
            rootView.dispatchTouchEvent(motionEvent)
            onCloseListener?.onClose()
        }
        return false
    }

    fun setOnCloseListener(onBoardingTooltipCloseListener: OnBoardingTooltipCloseListener?) {
        this.onCloseListener = onBoardingTooltipCloseListener
    }

    /**
     * Uses inclusive bounds on view-relative coordinates, for press-down only, so with corners
     * (100,200)-(300,260) a press at (300,230) hits and (301,230) misses. A circle overlay is
     * still tested against its bounding rectangle, and a null event gives false.
     */
    private fun isClickedHighlightArea(motionEvent: MotionEvent?): Boolean {
        return motionEvent?.actionMasked == MotionEvent.ACTION_DOWN
                && topStartX <= motionEvent.x && motionEvent.x <= bottomEndX
                && topStartY <= motionEvent.y && motionEvent.y <= bottomEndY
    }

    /**
     * Property initializers run before any constructor body, so both paints exist by the time a
     * constructor calls initView.
     */
    private val overlayPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.tooltip_overlay_color)
        style = Paint.Style.FILL
    }

    private val transparentPaint = Paint().apply {
        color = Color.TRANSPARENT
        style = Paint.Style.FILL
        // SRC_OUT keeps the source only where the destination is empty, so a transparent source
        // leaves every pixel under the shape fully transparent, cutting the hole in the dim fill.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
    }

    private fun initOverlay() {
        initWindowCoordinates()
        initCanvasForDraw()
    }

    @Suppress("DEPRECATION")
    private fun initWindowCoordinates() {
        // getRealSize reports the full display in pixels, system bars included; a 1080×2400
        // display gives a bitmap of about 10.4 MB at four bytes per pixel, allocated again on
        // every initView call.
        val size = Point()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(
            size
        )
        windowX = size.x
        windowY = size.y
    }

    private fun initCanvasForDraw() {
        overlayBitmap = Bitmap.createBitmap(windowX, windowY, Bitmap.Config.ARGB_8888)
        overlayCanvas = Canvas(overlayBitmap)
        // The whole bitmap is filled with the overlay color first so the shape drawn next can
        // erase part of it.
        overlayCanvas.drawRect(0F, 0F, windowX.toFloat(), windowY.toFloat(), overlayPaint)
        when (tooltipOverlayType) {
            TooltipOverlayType.CIRCLE -> drawCircle()
            TooltipOverlayType.RECT -> drawRect()
            null -> Unit
        }
    }

    private fun drawCircle() {
        val centerOfView = getCenterOfView()
        val radiusOfCircle = getRadiusOfCircle()
        overlayCanvas.drawCircle(
            centerOfView.x.toFloat(),
            centerOfView.y.toFloat(),
            radiusOfCircle.toFloat(),
            transparentPaint
        )
    }

    private fun drawRect() {
        overlayCanvas.drawRect(
            topStartX.toFloat(),
            topStartY.toFloat(),
            bottomEndX.toFloat(),
            bottomEndY.toFloat(),
            transparentPaint
        )
    }

    private fun getCenterOfView(): Point {
        // Integer midpoint of the corners: (100,200)-(300,260) gives (200,230).
        return Point((bottomEndX + topStartX) / 2, (bottomEndY + topStartY) / 2)
    }

    private fun getRadiusOfCircle(): Int {
        // The larger side makes the circle cover the target: 200×60 gives radius 100. Both sides
        // come from the corners, so every constructor yields them.
        return max(bottomEndX - topStartX, bottomEndY - topStartY) / 2
    }

    private fun initView(
        topStartX: Int,
        topStartY: Int,
        bottomEndX: Int,
        bottomEndY: Int
    ) {
        this.topStartX = topStartX
        this.topStartY = topStartY
        this.bottomEndX = bottomEndX
        this.bottomEndY = bottomEndY
        // The corners are stored before this call because drawCircle, drawRect and the hit test
        // read the fields.
        initOverlay()
        setOnTouchListener(this)
        // Setting a click listener, even null, marks the view clickable, so touches outside the
        // hole are consumed by the overlay instead of reaching the views beneath.
        setOnClickListener(null)
    }
}
