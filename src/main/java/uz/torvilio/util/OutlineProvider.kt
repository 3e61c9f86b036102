/*
 * Gives a view an outline shaped as a rounded rectangle. The rectangle is built from the
 * background drawable's bounds, scaled about its centre and moved vertically by a dp offset
 * converted to pixels. Both Rect fields are reused across calls.
 */
package uz.torvilio.util

import android.content.res.Resources
import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider
import uz.torvilio.R

class OutlineProvider(
    private val resources: Resources,
    private val scaleX: Float,
    private val scaleY: Float,
    private val yShift: Float,
    private val cornerRadius: Float = resources.getDimensionPixelSize(R.dimen.compat_control_corner_material)
        .toFloat()
) : ViewOutlineProvider() {

    private val bounds = Rect()
    private val rect = Rect()

    override fun getOutline(view: View, outline: Outline) {
        // With no background, bounds keeps its previous value, which is empty on the first call.
        view.background?.copyBounds(bounds)
        rect.set(bounds)
        rect.scale(scaleX, scaleY)
        // Example: yShift 2 at density 3 moves the rect down 6 px. toInt drops any fraction.
        rect.offset(0, convertDpToPx(yShift).toInt())
        outline.setRoundRect(rect, cornerRadius)
    }

    private fun convertDpToPx(dp: Float): Float {
        return dp * resources.displayMetrics.density
    }
}
