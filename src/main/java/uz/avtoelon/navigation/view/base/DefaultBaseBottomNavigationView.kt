/*
 * Implements position-based badge, color and selection operations on a Material
 * BottomNavigationView. It reaches the bar's first child, the BottomNavigationMenuView, and the
 * item view at a given menu position. Badge views are inflated, attached inside the item view and
 * stored in badgesMap, one per position. Later text, count or visibility calls look the badge up
 * there, and they log an error and do nothing when the position has none. Selection is posted to
 * the view's queue and swaps icon drawables between default and animated selectors, using
 * prevPosition to track the last selected item.
 */
package uz.avtoelon.navigation.view.base

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import kz.albevo.kolesadesign.utils.setMargin
import kz.albevo.sdk.util.Logger
import uz.avtoelon.R
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.show
import uz.avtoelon.navigation.BottomNavigationItem

abstract class DefaultBaseBottomNavigationView(
    context: Context,
    attrs: AttributeSet
) : BottomNavigationView(context, attrs), BaseBottomNavigationView {

    /**
     * Maps a menu position to the badge view currently attached to that item. Adding a badge again
     * at the same position replaces the entry.
     */
    private val badgesMap = SparseArray<View>()

    /**
     * Holds the last selected position, starting at Home. It is read and updated only inside the
     * runnables that setSelectedItem posts.
     */
    private var prevPosition = BottomNavigationItem.Home.position

    override fun addBadgeView(@LayoutRes layoutRes: Int, menuPosition: Int) {
        // Expects the menu view at child index 0 and item views inside it. The casts throw
        // ClassCastException if either view has another type.
        val bottomViewMenuView = getChildAt(POSITION_NAVIGATION_MENU_VIEW) as BottomNavigationMenuView
        val bottomViewItem = bottomViewMenuView.getChildAt(menuPosition) as BottomNavigationItemView
        // Detaches the previous badge first, so repeated calls leave exactly one badge view on the
        // item.
        removeMatchingBadges(menuPosition, bottomViewItem)

        // Inflated with the menu view as parent only for layout params, then added to the item
        // view. It starts gone, so nothing shows until a count or show call.
        val bottomBadgeView = LayoutInflater.from(context).inflate(layoutRes, bottomViewMenuView, false).apply { gone() }
        bottomViewItem.addView(bottomBadgeView)
        badgesMap.put(menuPosition, bottomBadgeView)
    }

    override fun addBadgeViewWithText(
        @LayoutRes layoutRes: Int,
        menuPosition: Int,
        badgeText: String,
        badgeTextViewId: Int
    ) {
        addBadgeView(layoutRes, menuPosition)
        // Reads back the view that addBadgeView has just stored for this position.
        val bottomBadgeView = badgesMap[menuPosition]
        if (bottomBadgeView == null) {
            Logger.e(TAG, "Badge on position: $menuPosition, not inflated")
            return
        }
        bottomBadgeView.findViewById<TextView>(badgeTextViewId).text = badgeText
    }

    /**
     * Changes only visibility; the badge's text and margin stay as they are.
     */
    override fun setHintView(menuPosition: Int, isShown: Boolean) {
        val badgeHintView = badgesMap[menuPosition]
        if (badgeHintView == null) {
            Logger.e(TAG, "Badge on position: $menuPosition, not inflated")
            return
        }
        if (isShown) {
            badgeHintView.show()
        } else {
            badgeHintView.gone()
        }
    }

    override fun setBadgeCount(badgeCount: Int, menuPosition: Int, badgeTextViewId: Int) {
        val badgeView = badgesMap[menuPosition]
        if (badgeView == null) {
            Logger.e(TAG, "Badge on position: $menuPosition, not inflated")
            return
        }
        // A zero or negative count hides the badge and leaves its old text in place.
        if (badgeCount <= NO_BADGE_COUNT) {
            badgeView.gone()
            return
        }
        // For example, 5 shows "5", 99 shows "99" and 100 shows "99+".
        val badgeTextCount = if (badgeCount > MESSAGE_OVERFLOW_COUNT) MESSAGE_OVERFLOW_COUNT_TEXT else "$badgeCount"
        // Offset the badge by half of the item width
        badgeView.setMargin(getBottomViewItemFromPosition(menuPosition).width / 2)
        badgeView.show()
        badgeView.findViewById<TextView>(badgeTextViewId).text = badgeTextCount
    }

    /**
     * The item's icon uses the checked color while selected and the unchecked color otherwise.
     */
    override fun setIconTintList(
        menuPosition: Int,
        stateCheckedColor: Int,
        stateUncheckedColor: Int
    ) = getBottomViewItemFromPosition(menuPosition).setIconTintList(getColorStates(stateCheckedColor, stateUncheckedColor))

    override fun setTextColor(
        menuPosition: Int,
        stateCheckedColor: Int,
        stateUncheckedColor: Int
    ) = getBottomViewItemFromPosition(menuPosition).setTextColor(getColorStates(stateCheckedColor, stateUncheckedColor))

    override fun setSelectedItem(menuPosition: Int) {
        // The change runs later on the UI thread, and successive calls run in the order they were
        // made.
        post {
            // If prevPosition is Home and Favorites is selected, Home gets its animated selector
            // and prevPosition becomes Favorites. Selecting Favorites again then gives Favorites
            // its default selector.
            if (prevPosition == menuPosition) {
                menu.getItem(menuPosition).setIcon(getMenuItemDefaultSelector(menuPosition))
            } else {
                menu.getItem(prevPosition).setIcon(getMenuItemAnimatedSelector(prevPosition))
                prevPosition = menuPosition
            }
            menu.getItem(menuPosition).isChecked = true
        }
    }

    private fun removeMatchingBadges(menuPosition: Int, badgeItem: BottomNavigationItemView) {
        // A position with no badge yet has nothing to detach.
        if (badgesMap[menuPosition] == null) return
        badgeItem.removeView(badgesMap[menuPosition])
        badgesMap.remove(menuPosition)
    }

    /**
     * Relies on the same child layout as addBadgeView, so the casts fail in the same way.
     */
    private fun getBottomViewItemFromPosition(itemPosition: Int): BottomNavigationItemView =
        (getChildAt(POSITION_NAVIGATION_MENU_VIEW) as BottomNavigationMenuView)
            .getChildAt(itemPosition) as BottomNavigationItemView

    private fun getColorStates(
        stateCheckedColor: Int,
        stateUncheckedColor: Int
    ): ColorStateList {
        // ColorStateList uses the first matching state set, so the checked state comes first; the
        // negated attribute matches items that are not checked.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        )
        val colorValues = intArrayOf(
            ContextCompat.getColor(context, stateCheckedColor),
            ContextCompat.getColor(context, stateUncheckedColor)
        )
        return ColorStateList(states, colorValues)
    }

    /**
     * Only Home, Favorites, Messages and Profile have selectors; any other position yields
     * INVALID_POSITION.
     */
    private fun getMenuItemDefaultSelector(menuPosition: Int): Int =
        when (menuPosition) {
            BottomNavigationItem.Home.position -> R.drawable.bg_bottom_navigation_home_item_selector
            BottomNavigationItem.Favorites.position -> R.drawable.bg_bottom_navigation_favorites_item_selector
            BottomNavigationItem.Messages.position -> R.drawable.bg_bottom_navigation_messages_item_selector
            BottomNavigationItem.Profile.position -> R.drawable.bg_bottom_navigation_cabinet_item_selector
            else -> INVALID_POSITION
        }

    /**
     * Returns the animated selector for each tab that has one, or INVALID_POSITION for any other
     * position.
     */
    private fun getMenuItemAnimatedSelector(menuPosition: Int): Int =
        when (menuPosition) {
            BottomNavigationItem.Home.position -> R.drawable.bg_bottom_navigation_home_item_animated_selector
            BottomNavigationItem.Favorites.position -> R.drawable.bg_bottom_navigation_favorites_item_animated_selector
            BottomNavigationItem.Messages.position -> R.drawable.bg_bottom_navigation_messages_item_animated_selector
            BottomNavigationItem.Profile.position -> R.drawable.bg_bottom_navigation_cabinet_item_animated_selector
            else -> INVALID_POSITION
        }
}

private const val INVALID_POSITION = -1
/**
 * This is the index of the BottomNavigationMenuView among the bar's children.
 */
private const val POSITION_NAVIGATION_MENU_VIEW = 0
private const val NO_BADGE_COUNT = 0
/**
 * Counts above this value show MESSAGE_OVERFLOW_COUNT_TEXT instead of the number.
 */
private const val MESSAGE_OVERFLOW_COUNT = 99
private const val MESSAGE_OVERFLOW_COUNT_TEXT = "99+"

/**
 * Tags the errors logged when a position has no badge view.
 */
private val TAG = Logger.makeLogTag("DefaultBaseBottomNavigationView")
