/*
 * Extends the Material BottomNavigationView by reaching into its child views by index: child 0 is
 * cast to BottomNavigationMenuView, and that view's child at menuPosition is cast to
 * BottomNavigationItemView. Badge views are inflated into an item view and recorded in badgesMap
 * under their position. setHintView and setBadgeCount read only that map, so they log and return
 * when nothing was added at that position. Color setters turn two color resource ids into a
 * checked/unchecked ColorStateList.
 */
package uz.torvilio.navigation.view.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView

import kz.albevo.sdk.util.Logger

import uz.torvilio.extensions.gone
import uz.torvilio.extensions.show

/**
 * Suppresses the lint check for the restricted Material classes BottomNavigationMenuView and
 * BottomNavigationItemView used below.
 */
@SuppressLint("RestrictedApi")
abstract class DefaultBaseBottomNavigationView(context: Context, attrs: AttributeSet) : BottomNavigationView(context, attrs),
	BaseBottomNavigationView {

    /**
     * Holds at most one badge view per menu position; each stored view is also a child of that
     * position's item view.
     */
    private val badgesMap = SparseArray<View>()

    override fun addBadgeView(@LayoutRes layoutRes: Int, menuPosition: Int) {
        val bottomNavigationMenuView = getChildAt(POSITION_NAVIGATION_MENU_VIEW) as BottomNavigationMenuView
        val badgeViewItemContainer = bottomNavigationMenuView.getChildAt(menuPosition) as BottomNavigationItemView

        // Removing any earlier badge first keeps repeated calls from stacking two views in the
        // same item.
        removeMatchingBadges(menuPosition = menuPosition, badgeItem = badgeViewItemContainer)

        // Inflating against the menu view without attaching resolves the layout params; the view
        // is then added to the item container itself. It starts hidden until a count or visibility
        // call shows it.
        val hintView = LayoutInflater.from(context).inflate(layoutRes, bottomNavigationMenuView, false)
        hintView.gone()
        badgeViewItemContainer.addView(hintView)

        badgesMap.put(menuPosition, hintView)
    }

    override fun setHintView(menuPosition: Int, isShown: Boolean) {
        val badgeView = getActualBadgeViewFor(menuPosition) ?: run {
            Logger.e(TAG, "Badge on position: $menuPosition, not inflated")
            return
        }

        if (isShown) {
            badgeView.show()
        } else {
            badgeView.gone()
        }
    }

    override fun setBadgeCount(badgeCount: Int, menuPosition: Int, @IdRes badgeTextViewId: Int) {
        val badgeView = getActualBadgeViewFor(menuPosition) ?: run {
            Logger.e(TAG, "Badge on position: $menuPosition, not inflated")
            return
        }

        // Counts at or below NO_BADGE_COUNT hide the badge. For example, 0 hides it and 12 shows
        // it with the text 12.
        if (badgeCount <= NO_BADGE_COUNT) {
            badgeView.gone()
        } else {
            badgeView.show()
            badgeView.apply {
                // badgeTextViewId must be a TextView inside the layout passed to addBadgeView for
                // this position.
                val textViewCount = findViewById<TextView>(badgeTextViewId)
                textViewCount.text = badgeCount.toString()
            }
        }
    }

    override fun setTextColor(menuPosition: Int, stateCheckedColor: Int, stateUncheckedColor: Int) {
        getBottomViewItemFromPosition(menuPosition).setTextColor(getColorStates(stateCheckedColor, stateUncheckedColor))
    }

    override fun setSelectedItem(menuPosition: Int) {
        menu.getItem(menuPosition).isChecked = true
    }

    override fun setIconTintList(menuPosition: Int, stateCheckedColor: Int, stateUncheckedColor: Int) {
        getBottomViewItemFromPosition(menuPosition).iconTintList = getColorStates(stateCheckedColor, stateUncheckedColor, )
    }

    override fun setMenuItemIcon(menuPosition: Int, iconRes: Int) {
        getBottomViewItemFromPosition(menuPosition).setIcon(ContextCompat.getDrawable(context, iconRes))
    }

    /**
     * Clears the badge from both the item view and the map, so the two stay in step.
     */
    private fun removeMatchingBadges(menuPosition: Int, badgeItem: BottomNavigationItemView) {
        if (badgesMap.get(menuPosition) == null) return

        badgeItem.removeView(badgesMap.get(menuPosition))
        badgesMap.remove(menuPosition)
    }

    private fun getActualBadgeViewFor(menuPosition: Int): View? {
        return badgesMap.get(menuPosition)
    }

    private fun getBottomViewItemFromPosition(itemPosition: Int): BottomNavigationItemView {
        val bnv = getChildAt(POSITION_NAVIGATION_MENU_VIEW) as BottomNavigationMenuView
        return bnv.getChildAt(itemPosition) as BottomNavigationItemView
    }

    /**
     * The first matching state set wins. A checked item takes the first color, and any other item,
     * via the negated state, takes the second.
     */
    private fun getColorStates(stateCheckedColor: Int, stateUncheckedColor: Int): ColorStateList {
        return ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked)),
            intArrayOf(
                ContextCompat.getColor(context, stateCheckedColor),
                ContextCompat.getColor(context, stateUncheckedColor)
            ))
    }
}
