/*
 * Defines position-based operations on a bottom navigation bar: attaching one badge view per menu
 * position, filling in its text or count, switching its visibility, recoloring an item for the
 * checked and unchecked states, and selecting an item.
 */
package uz.avtoelon.navigation.view.base

import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes

interface BaseBottomNavigationView {

    fun addBadgeView(@LayoutRes layoutRes: Int, menuPosition: Int)

    fun addBadgeViewWithText(@LayoutRes layoutRes: Int, menuPosition: Int, badgeText: String, badgeTextViewId: Int)

    fun setHintView(menuPosition: Int, isShown: Boolean)

    fun setBadgeCount(badgeCount: Int, menuPosition: Int, badgeTextViewId: Int)

    fun setIconTintList(menuPosition: Int, @ColorRes stateCheckedColor: Int, @ColorRes stateUncheckedColor: Int)

    fun setTextColor(menuPosition: Int, @ColorRes stateCheckedColor: Int, @ColorRes stateUncheckedColor: Int)

    fun setSelectedItem(menuPosition: Int)
}
