/*
 * Paints the current indicator page as a row of equal rounded segments across the view width, each
 * followed by a gap. It reads page and selection state from LineIndicatorCalculating and colours
 * from LineIndicatorAttributes. draw picks how many segments to show, drawRectangles lays each one
 * out, and getSegmentPaint chooses a solid paint or an edge gradient for it. The first and last
 * segments fade toward the view's outer edge when more pages lie in that direction.
 */
package kz.albevo.kolesadesign.view_pager_indicator

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader

internal class LineIndicatorDrawing(
    private val attributes: LineIndicatorAttributes,
    private val calculating: LineIndicatorCalculating
) {

    private enum class ShaderType {
        SELECTED_RIGHT_TO_LEFT, UNSELECTED_RIGHT_TO_LEFT, SELECTED_LEFT_TO_RIGHT, UNSELECTED_LEFT_TO_RIGHT
    }

    /**
     * A partly filled last page draws only remainderSegmentsCount segments, each wider because the
     * view width is split among fewer of them.
     */
    fun draw(canvas: Canvas, viewWidth: Int, viewHeight: Int) {
        if (calculating.isLastAdditionalPage()) {
            drawRectangles(calculating.remainderSegmentsCount, canvas, viewWidth, viewHeight)
        } else {
            drawRectangles(attributes.segmentsCount, canvas, viewWidth, viewHeight)
        }
    }

    private fun drawRectangles(segmentsCount: Int, canvas: Canvas, viewWidth: Int, viewHeight: Int) {
        // Integer division leaves a trailing gap. With width 100, 5 segments and gap 4, each
        // segment is 16 wide, placed at 0–16, 20–36 … 80–96, with 4 empty pixels at the right.
        val segmentWidth = viewWidth / segmentsCount - attributes.gapWidth
        var xStartPosition = 0
        var xEndPosition = segmentWidth
        val yStartPosition = FIRST_SEGMENT_START_POSITION
        val yEndPosition = viewHeight.toFloat()

        // The paint is fetched in the argument list, so a shared edge paint is drawn before the
        // next segment can change its shader.
        repeat(segmentsCount) { i ->
            drawRoundedRectangle(
                canvas,
                xStartPosition.toFloat(),
                yStartPosition,
                xEndPosition.toFloat(),
                yEndPosition,
                getSegmentPaint(i, xStartPosition.toFloat(), xEndPosition.toFloat())
            )

            xStartPosition += attributes.gapWidth + segmentWidth
            xEndPosition = xStartPosition + segmentWidth
        }
    }

    /**
     * Builds the rectangle as a path with quadratic corners whose control points sit on the true
     * corners, so the horizontal and vertical radii can differ.
     */
    private fun drawRoundedRectangle(
        canvas: Canvas, x0: Float, y0: Float, x1: Float,
        y1: Float, paint: Paint
    ) {
        val path = Path()

        // The horizontal radius is the attribute clamped to 0..w/2. For w 16 and radius 10 it
        // becomes 8, leaving no straight top or bottom edge.
        var xCornerRad = attributes.segmentCornerRadius.toFloat()

        if (xCornerRad < 0) xCornerRad = 0f
        val w = x1 - x0
        val h = y1 - y0

        if (xCornerRad > w / 2) xCornerRad = w / 2
        // Vertical radius is the default one, but never more than half of the height
        val yCornerRad = if (DEFAULT_CORNER_RADIUS > h / 2) h / 2 else DEFAULT_CORNER_RADIUS
        val heightWithoutRadius = h - 2 * yCornerRad
        val widthWithoutRadius = w - 2 * xCornerRad
        // Starts on the right edge just below the top corner and runs counter-clockwise. It goes
        // through the top-right curve, the top edge, the top-left curve, the left side, the
        // bottom-left curve, the bottom edge and the bottom-right curve, then back up.
        path.moveTo(x1, y0 + yCornerRad)
        path.rQuadTo(0f, -yCornerRad, -xCornerRad, -yCornerRad)
        path.rLineTo(-widthWithoutRadius, 0f)
        path.rQuadTo(-xCornerRad, 0f, -xCornerRad, yCornerRad)
        path.rLineTo(0f, heightWithoutRadius)
        path.rQuadTo(0f, yCornerRad, xCornerRad, yCornerRad)
        path.rLineTo(widthWithoutRadius, 0f)
        path.rQuadTo(xCornerRad, 0f, xCornerRad, -yCornerRad)
        path.rLineTo(0f, -heightWithoutRadius)
        path.close()
        canvas.drawPath(path, paint)
    }

    /**
     * The first and last segments of a page fade toward the view edge only when a neighbouring
     * page exists on that side. On the first or last page, and for inner segments, a solid
     * selected or unselected paint is used.
     */
    private fun getSegmentPaint(segmentIndex: Int, x0: Float, x1: Float) =
        if (calculating.isFirstSegmentInPage(segmentIndex)) {
            if (calculating.isFirstPage()) {
                getSelectedOrSegmentPaint(segmentIndex)
            } else {
                if (calculating.isSelectedSegment(segmentIndex)) {
                    getEdgeSegmentPaint(
                        x0,
                        x1,
                        ShaderType.SELECTED_RIGHT_TO_LEFT
                    )
                } else {
                    getEdgeSegmentPaint(
                        x0,
                        x1,
                        ShaderType.UNSELECTED_RIGHT_TO_LEFT
                    )
                }
            }
        } else if (calculating.isLastSegmentInPage(segmentIndex)) {
            if (calculating.isLastPage()) {
                getSelectedOrSegmentPaint(segmentIndex)
            } else {
                if (calculating.isSelectedSegment(segmentIndex)) {
                    getEdgeSegmentPaint(
                        x0,
                        x1,
                        ShaderType.SELECTED_LEFT_TO_RIGHT
                    )
                } else {
                    getEdgeSegmentPaint(
                        x0,
                        x1,
                        ShaderType.UNSELECTED_LEFT_TO_RIGHT
                    )
                }
            }
        } else {
            getSelectedOrSegmentPaint(segmentIndex)
        }

    private fun getSelectedOrSegmentPaint(segmentIndex: Int) =
        if (calculating.isSelectedSegment(segmentIndex)) {
            attributes.selectedSegmentPaint
        } else {
            attributes.unselectedSegmentPaint
        }

    /**
     * Mutates and returns the single shared edge paint, so a returned paint stays valid only until
     * the next call.
     */
    private fun getEdgeSegmentPaint(x0: Float, x1: Float, type: ShaderType) =
        attributes.selectedEdgeSegmentPaint.apply {
            shader = getShader(x0, x1, type)
        }

    /**
     * A new horizontal gradient is built for each edge segment on each draw, and CLAMP holds the
     * end colours beyond the segment's x range. Right-to-left runs from opaque at x1 to faded at
     * x0; left-to-right is the reverse.
     */
    private fun getShader(x0: Float, x1: Float, type: ShaderType) =
        when (type) {
            ShaderType.SELECTED_RIGHT_TO_LEFT -> {
                LinearGradient(
                    x1, 0f, x0, 0f, attributes.selectedSegmentColor,
                    attributes.selectedSegmentTransparentColor, Shader.TileMode.CLAMP
                )
            }
            ShaderType.UNSELECTED_RIGHT_TO_LEFT -> {
                LinearGradient(
                    x1, 0f, x0, 0f, attributes.unselectedSegmentColor,
                    attributes.unselectedSegmentTransparentColor, Shader.TileMode.CLAMP
                )
            }
            ShaderType.SELECTED_LEFT_TO_RIGHT -> {
                LinearGradient(
                    x0, 0f, x1, 0f,
                    attributes.selectedSegmentColor,
                    attributes.selectedSegmentTransparentColor,
                    Shader.TileMode.CLAMP
                )
            }
            ShaderType.UNSELECTED_LEFT_TO_RIGHT -> {
                LinearGradient(
                    x0, 0f, x1, 0f,
                    attributes.unselectedSegmentColor,
                    attributes.unselectedSegmentTransparentColor,
                    Shader.TileMode.CLAMP
                )
            }
        }

    companion object {
        private const val FIRST_SEGMENT_START_POSITION = 0f
        private const val DEFAULT_CORNER_RADIUS = 6f
    }
}
