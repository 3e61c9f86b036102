/*
 * Maps the app's tabs onto the position-based base view. Each method looks up the fixed
 * BottomNavigationItem position for Messages, Profile, Home or PostAdvert and forwards it to the
 * matching base call. The badge and the hint must first be added through their add methods. Until
 * then, their count and visibility setters only log an error and return.
 */
package uz.torvilio.navigation.view

import android.content.Context
import android.util.AttributeSet

import uz.torvilio.R
import uz.torvilio.navigation.BottomNavigationItem
import uz.torvilio.navigation.navigation.BottomTabScreen
import uz.torvilio.navigation.navigation.Favorites
import uz.torvilio.navigation.navigation.Home
import uz.torvilio.navigation.navigation.Messages
import uz.torvilio.navigation.navigation.Profile
import uz.torvilio.navigation.view.base.DefaultBaseBottomNavigationView

class DefaultTorvilioBottomNavigationView(context: Context, attrs: AttributeSet) :
	DefaultBaseBottomNavigationView(context, attrs),
	TorvilioBottomNavigationView {

	override fun addUnreadMessagesBadgeView() {
		addBadgeView(R.layout.layout_bottom_navigation_view_badge, BottomNavigationItem.Messages.position)
	}

	override fun addNotEnoughViewsHintView() {
		addBadgeView(R.layout.layout_bottom_navigation_view_hint, BottomNavigationItem.Profile.position)
	}

	/**
	 * A count of zero or less hides the badge; a count of 5 shows it with the text 5.
	 */
	override fun setUnreadMessagesCount(unreadMessages: Int) {
		setBadgeCount(
			unreadMessages,
			BottomNavigationItem.Messages.position,
			R.id.layout_bottom_navigation_view_badge_text_view
		)
	}

	override fun setNotEnoughViewsHintVisibility(isVisible: Boolean) {
		setHintView(BottomNavigationItem.Profile.position, isVisible)
	}

	override fun setSelectedItemId(bottomTabScreen: BottomTabScreen) {
		// Screens other than the four listed leave the current selection unchanged.
		when (bottomTabScreen) {
			is Home -> setSelectedItem(BottomNavigationItem.Home.position)
			is Favorites -> setSelectedItem(BottomNavigationItem.Favorites.position)
			is Messages -> setSelectedItem(BottomNavigationItem.Messages.position)
			is Profile -> setSelectedItem(BottomNavigationItem.Profile.position)
			else -> { /** Intentionally empty **/ }
		}
	}

	/**
	 * Only the PostAdvert item receives these colors. Both arguments are color resource ids,
	 * resolved later through ContextCompat.getColor.
	 */
	override fun setTextColor(stateCheckedColor: Int, stateUncheckedColor: Int) {
		setTextColor(BottomNavigationItem.PostAdvert.position, stateCheckedColor, stateUncheckedColor)
	}

	override fun setIconTintListForPostAdvertItem(stateCheckedColor: Int, stateUncheckedColor: Int) {
		 setIconTintList(BottomNavigationItem.PostAdvert.position, stateCheckedColor, stateUncheckedColor)
	 }

	override fun setHomeMenuItemIcon(iconRes: Int) {
		setMenuItemIcon(BottomNavigationItem.Home.position, iconRes)
	}
}
