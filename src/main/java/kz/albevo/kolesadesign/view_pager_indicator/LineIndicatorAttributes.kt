/*
 * Resolves the indicator's look once, at construction. Each colour, the gap width, the corner
 * radius and the segment count come from the ViewPagerLineIndicator XML attributes, falling back
 * to resource defaults or 5 segments. The two colours are copied into solid anti-aliased paints,
 * and faded copies of them are derived for the gradients drawn on page-edge segments. The values
 * are fixed afterwards, and LineIndicatorCalculating and LineIndicatorDrawing read them for
 * position maths and painting.
 */
package kz.albevo.kolesadesign.view_pager_indicator

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import kz.albevo.kolesadesign.R

internal class LineIndicatorAttributes(context: Context, attributeSet: AttributeSet?) {

    val unselectedSegmentColor: Int
    val selectedSegmentColor: Int
    val unselectedSegmentTransparentColor: Int
    val selectedSegmentTransparentColor: Int
    val segmentCornerRadius: Int
    val segmentsCount: Int
    val gapWidth: Int


    val unselectedSegmentPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    val selectedSegmentPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    val unselectedEdgeSegmentPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Shared by every edge segment, whether selected or not; its shader is replaced before each
     * use.
     */
    val selectedEdgeSegmentPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        val unselectedSegmentColorDefault =
            ContextCompat.getColor(context, R.color.default_line_indicator_unselected_color)
        val selectedSegmentColorDefault =
            ContextCompat.getColor(context, R.color.default_line_indicator_selected_color)
        val gapWidthDefault =
            context.resources.getDimensionPixelSize(R.dimen.default_line_indicator_gap_width)
        val cornerRadiusDefault =
            context.resources.getDimensionPixelSize(R.dimen.default_line_indicator_corner_radius)

        val attributes =
            context.obtainStyledAttributes(attributeSet, R.styleable.ViewPagerLineIndicator)
        // The finally block recycles the typed array even if reading an attribute throws.
        try {
            unselectedSegmentColor = attributes.getColor(
                R.styleable.ViewPagerLineIndicator_vpli_unselectedSegmentColor,
                unselectedSegmentColorDefault
            )
            unselectedSegmentPaint.color = unselectedSegmentColor

            selectedSegmentColor = attributes.getColor(
                R.styleable.ViewPagerLineIndicator_vpli_selectedSegmentColor,
                selectedSegmentColorDefault
            )
            selectedSegmentPaint.color = selectedSegmentColor

            // Must follow the two colour assignments above, since the faded colours are built from
            // them.
            unselectedSegmentTransparentColor = getTransparentColor(unselectedSegmentColor)
            selectedSegmentTransparentColor = getTransparentColor(selectedSegmentColor)

            gapWidth = attributes.getDimensionPixelSize(
                R.styleable.ViewPagerLineIndicator_vpli_gapWidth,
                gapWidthDefault
            )

            // Expected to be positive, because LineIndicatorCalculating divides by it and drawing
            // splits the view width by it.
            segmentsCount =
                attributes.getInt(R.styleable.ViewPagerLineIndicator_vpli_segmentCount, 5)

            segmentCornerRadius = attributes.getDimensionPixelSize(
                R.styleable.ViewPagerLineIndicator_vpli_segmentCornerRadius,
                cornerRadiusDefault
            )
        } finally {
            attributes.recycle()
        }
    }

    /**
     * Keeps the colour's red, green and blue and replaces its alpha with 20 of 255, so an opaque
     * 0xFF112233 becomes 0x14112233.
     */
    private fun getTransparentColor(color: Int): Int {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        paint.color = color
        paint.alpha = 20

        return paint.color
    }
}
