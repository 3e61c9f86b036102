/*
 * Declares position-based primitives for a bottom navigation bar. menuPosition is the zero-based
 * index of an item in the menu. Layout, view and color arguments are Android resource ids, as the
 * annotations and their uses require.
 */
package uz.torvilio.navigation.view.base

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

interface BaseBottomNavigationView {

    fun addBadgeView(@LayoutRes layoutRes: Int, menuPosition: Int)

    fun setBadgeCount(badgeCount: Int, menuPosition: Int, @IdRes badgeTextViewId: Int)

    fun setHintView(menuPosition: Int, isShown: Boolean)

    fun setTextColor(menuPosition: Int, stateCheckedColor: Int, stateUncheckedColor: Int)

    fun setSelectedItem(menuPosition: Int)

    fun setIconTintList(menuPosition: Int, stateCheckedColor: Int, stateUncheckedColor: Int)

    fun setMenuItemIcon(menuPosition: Int, iconRes: Int)
}
