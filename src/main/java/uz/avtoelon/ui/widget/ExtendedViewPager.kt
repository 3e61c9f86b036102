package uz.avtoelon.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import kz.albevo.kolesadesign.image.TouchImageView

/**
 * A pager of zoomable photos: while a TouchImageView on the page is zoomed, a horizontal drag pans
 * the photo until its edge, and only then turns the page.
 */
class ExtendedViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    override fun canScroll(v: View, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean =
        if (v is TouchImageView) v.canScrollHorizontally(-dx) else super.canScroll(v, checkV, dx, x, y)
}
