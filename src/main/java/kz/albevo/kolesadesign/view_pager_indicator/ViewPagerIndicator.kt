package kz.albevo.kolesadesign.view_pager_indicator

import androidx.viewpager.widget.ViewPager

/**
 * An indicator of a [ViewPager]'s pages that follows the pager once it is bound.
 */
interface ViewPagerIndicator : ViewPager.OnPageChangeListener {

    fun setViewPager(viewPager: ViewPager)

    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener?)

    fun show()

    fun gone()
}
