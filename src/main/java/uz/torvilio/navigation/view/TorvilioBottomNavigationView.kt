/*
 * Lists the app-level operations on the bottom navigation: badge and hint views, selection by
 * screen, text and icon colors, and the home icon. In the shown implementation, the badge and hint
 * setters need their add calls first.
 */
package uz.torvilio.navigation.view

import uz.torvilio.navigation.navigation.BottomTabScreen

interface TorvilioBottomNavigationView {

	fun addUnreadMessagesBadgeView()

	fun addNotEnoughViewsHintView()

	fun setUnreadMessagesCount(unreadMessages: Int)

	fun setNotEnoughViewsHintVisibility(isShown: Boolean)

	fun setTextColor(stateCheckedColor: Int, stateUncheckedColor: Int)

	fun setSelectedItemId(bottomTabScreen: BottomTabScreen)

	fun setIconTintListForPostAdvertItem(stateCheckedColor: Int, stateUncheckedColor: Int)

	fun setHomeMenuItemIcon(iconRes: Int)

	fun getSelectedItemId(): Int
}
