/*
 * Makes a ViewPager2 need a longer drag before it starts paging, by reading its inner RecyclerView
 * through reflection and multiplying that view's touch slop.
 */
package uz.avtoelon.extensions

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

private const val RECYCLER_TOUCH_SLOP_FIELD = "mTouchSlop"
private const val VIEWPAGER_RECYCLER_VIEW_FIELD = "mRecyclerView"
private const val VIEWPAGER_REDUCED_SENSITIVITY = 4

fun ViewPager2.reduceDragSensitivity(reduceMultiplier: Int = VIEWPAGER_REDUCED_SENSITIVITY) {
    try {
        val mRecyclerView = ViewPager2::class.java.getDeclaredField(VIEWPAGER_RECYCLER_VIEW_FIELD)
        mRecyclerView.isAccessible = true
        val recyclerView = mRecyclerView[this] as RecyclerView

        val touchSlop = RecyclerView::class.java.getDeclaredField(RECYCLER_TOUCH_SLOP_FIELD)
        touchSlop.isAccessible = true
        // E.g. a slop of 8 px with the default multiplier 4 becomes 32 px, and each further call
        // multiplies it again; any reflection failure is swallowed, which leaves the slop
        // unchanged.
        val mTouchSlop = touchSlop[recyclerView] as Int
        touchSlop[recyclerView] = mTouchSlop * reduceMultiplier
    } catch (ignored: Exception) {
    }
}
