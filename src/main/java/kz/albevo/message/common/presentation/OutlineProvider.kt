/*
 * Builds a view's outline as a rounded rectangle: the background's bounds are copied, scaled by
 * scaleX and scaleY, moved down by yShift (converted from dp to pixels), and rounded with
 * cornerRadius, which defaults to a dimension resource.
 */
package kz.albevo.message.common.presentation

import android.content.res.Resources
import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider

import kz.albevo.message.R

class OutlineProvider(
    private val resources: Resources,
    private val scaleX: Float, private val scaleY: Float,
    private val yShift: Float,
    private val cornerRadius: Float = resources
        .getDimensionPixelSize(R.dimen.compat_control_corner_material).toFloat()
) : ViewOutlineProvider() {

    private val rect = Rect()
    private val bounds = Rect()

    override fun getOutline(view: View, outline: Outline) {

        // With no background, bounds keeps its value from the previous call, which is empty on the
        // first call.
        view.background?.copyBounds(bounds)
        rect.set(bounds)
        rect.scale(scaleX, scaleY)
        rect.offset(0, convertDpToPx(yShift).toInt())
        outline.setRoundRect(rect, cornerRadius)
    }

    private fun convertDpToPx(dp: Float): Float {
        return dp * resources.displayMetrics.density
    }
}
