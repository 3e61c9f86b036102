/*
 * The zoom is held in two pieces of state: zoom, a factor clamped to the range 1 to 3, and
 * zoomMatrix, applied after a fit matrix that centres the whole drawable in the view. Pinch and
 * double tap go through zoomTo, and panning goes through onScroll. Every change ends in
 * applyMatrix, which centres the image or pulls it back to the edges before setting imageMatrix. A
 * new drawable or a size change resets the zoom to 1.
 */
package kz.albevo.kolesadesign.image

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * A zoom of 1 means the plain fitted image; at that value zoomMatrix is kept at identity.
 */
private const val MIN_ZOOM = 1f
private const val MAX_ZOOM = 3f
/**
 * The target of a double tap on an unzoomed image.
 */
private const val DOUBLE_TAP_ZOOM = 2f

/**
 * An image that fits the view and can be zoomed by pinch or double tap and panned while zoomed.
 * A touch listener set on it runs first, as on any view, and can keep a touch from it.
 */
class TouchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    /**
     * The zoom relative to the fitted image; zoomTo keeps it within MIN_ZOOM to MAX_ZOOM.
     */
    private var zoom = MIN_ZOOM
    /**
     * Holds scale and translation on top of the fit, in view coordinates.
     */
    private val zoomMatrix = Matrix()
    /**
     * When set, it is asked before the built-in tap handling.
     */
    private var doubleTapListener: GestureDetector.OnDoubleTapListener? = null

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // scaleFactor is relative to the previous event, so multiplying gives the new total.
            // For example, zoom 2 with factor 1.1 asks for 2.2.
            zoomTo(zoom * detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean =
            doubleTapListener?.onSingleTapConfirmed(e) ?: performClick()

        override fun onDoubleTap(e: MotionEvent): Boolean {
            // A listener that returns true takes over the double tap, and no zoom toggle happens.
            if (doubleTapListener?.onDoubleTap(e) == true) return true
            // Toggles the zoom: from any zoom above 1 back to 1, and from 1 to 2 around the tapped
            // point.
            zoomTo(if (isZoomed) MIN_ZOOM else DOUBLE_TAP_ZOOM, e.x, e.y)
            return true
        }

        override fun onDoubleTapEvent(e: MotionEvent): Boolean = doubleTapListener?.onDoubleTapEvent(e) ?: false

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (!isZoomed) return false
            // Distances are the previous position minus the current one, so they are negated to
            // make the image follow the finger.
            zoomMatrix.postTranslate(-distanceX, -distanceY)
            applyMatrix()
            return true
        }
    })

    init {
        // MATRIX makes the view draw with imageMatrix, which applyMatrix sets.
        scaleType = ScaleType.MATRIX
    }

    /**
     * An exact comparison is enough because zoomTo stores MIN_ZOOM itself whenever the clamp lands
     * on it.
     */
    val isZoomed: Boolean get() = zoom != MIN_ZOOM

    fun setZoom(scale: Float) {
        // Zooms around the centre of the view.
        zoomTo(scale, width / 2f, height / 2f)
    }

    fun resetZoom() {
        setZoom(MIN_ZOOM)
    }

    fun setOnDoubleTapListener(listener: GestureDetector.OnDoubleTapListener?) {
        doubleTapListener = listener
    }

    @Suppress("SENSELESS_COMPARISON")
    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // The super constructor calls this before the fields are initialized.
        if (zoomMatrix == null) return
        // Resetting zoom to 1 makes applyMatrix clear zoomMatrix, so a new image starts fitted and
        // unzoomed.
        zoom = MIN_ZOOM
        applyMatrix()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The fit depends on the view's size, so a resize drops any zoom.
        zoom = MIN_ZOOM
        applyMatrix()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        // While a pinch is in progress the gesture detector gets no events, so a pinch does not
        // also pan or tap.
        if (!scaleDetector.isInProgress) gestureDetector.onTouchEvent(event)
        // Always consumes the event, so both detectors receive the whole gesture.
        return true
    }

    /**
     * A zoomed image scrolls itself until its edge, so a pager beside it turns the page only then.
     */
    override fun canScrollHorizontally(direction: Int): Boolean {
        if (!isZoomed) return false
        val bounds = getImageBounds() ?: return false
        // A negative direction asks about the left side. For example, with width 1000 and the
        // image spanning 0 to 2000, the answer is false to the left and true to the right.
        return if (direction < 0) bounds.left < 0f else bounds.right > width
    }

    private fun zoomTo(scale: Float, focusX: Float, focusY: Float) {
        // Clamps the scale, so for example 3.4 becomes 3 and 0.8 becomes 1.
        val newZoom = scale.coerceIn(MIN_ZOOM, MAX_ZOOM)
        if (newZoom == MIN_ZOOM) {
            // Returning to 1 also drops the translations left by panning.
            zoomMatrix.reset()
        } else {
            // Scales by the ratio so the matrix ends up at newZoom overall: going from 2 to 3
            // scales by 1.5 around the focus point.
            zoomMatrix.postScale(newZoom / zoom, newZoom / zoom, focusX, focusY)
        }
        zoom = newZoom
        applyMatrix()
    }

    /**
     * The image is fitted to the view, then the zoom applied; it is kept from leaving empty space
     * at an edge it covers.
     */
    private fun applyMatrix() {
        // Ensures the image is exactly fitted whenever it is unzoomed, whatever path led here.
        if (zoom == MIN_ZOOM) zoomMatrix.reset()
        val bounds = getImageBounds()
        if (bounds != null) {
            // Measures the bounds after the latest change, then shifts each axis separately so
            // that no gap opens at an edge.
            zoomMatrix.postTranslate(edgeShift(bounds.left, bounds.right, width), edgeShift(bounds.top, bounds.bottom, height))
        }
        // The fit matrix is rebuilt each time from the current drawable and view size, and
        // zoomMatrix is applied after it.
        imageMatrix = getFitMatrix().apply { postConcat(zoomMatrix) }
    }

    private fun edgeShift(start: Float, end: Float, size: Int): Float = when {
        // When the image is no larger than the view, it is centred. For example, with size 1000
        // and the image at 100 to 700, the shift is (1000 - 700 - 100) / 2 = 100, moving it to 200
        // to 800.
        end - start <= size -> (size - end - start) / 2f
        // When the image is larger than the view and leaves a gap at the start, its start is
        // pulled back to 0.
        start > 0f -> -start
        // When the image leaves a gap at the end, its end is pushed out to the view's size.
        end < size -> size - end
        else -> 0f
    }

    private fun getImageBounds(): RectF? {
        // With no drawable there are no bounds, and callers then skip the edge logic.
        val image = drawable ?: return null
        val bounds = RectF(0f, 0f, image.intrinsicWidth.toFloat(), image.intrinsicHeight.toFloat())
        // Maps the drawable's own rectangle through the fit matrix and then the zoom matrix,
        // giving where it is drawn in the view.
        getFitMatrix().apply { postConcat(zoomMatrix) }.mapRect(bounds)
        return bounds
    }

    private fun getFitMatrix(): Matrix {
        val matrix = Matrix()
        val image = drawable ?: return matrix
        // A drawable without an intrinsic size, such as a plain color, gets the identity matrix
        // and is not fitted.
        if (image.intrinsicWidth <= 0 || image.intrinsicHeight <= 0) return matrix
        // CENTER keeps the aspect ratio, fits the whole image inside the view and centres it along
        // the spare axis.
        matrix.setRectToRect(
            RectF(0f, 0f, image.intrinsicWidth.toFloat(), image.intrinsicHeight.toFloat()),
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            Matrix.ScaleToFit.CENTER
        )
        return matrix
    }
}
