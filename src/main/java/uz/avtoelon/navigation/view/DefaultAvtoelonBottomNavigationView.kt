/*
 * Turns app-level badge, hint, color and selection requests into the position-based calls of
 * DefaultBaseBottomNavigationView, taking each menu position from BottomNavigationItem. The
 * Messages tab has one count badge. The Profile tab has one badge slot that holds the adverts
 * count badge, the promoter text badge or the not-enough-views hint, so adding one of them
 * replaces any other. Add a badge before setting its count or visibility, because the base class
 * logs and ignores positions with no badge.
 */
package uz.avtoelon.navigation.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorRes
import uz.avtoelon.R
import uz.avtoelon.navigation.BottomNavigationItem
import uz.avtoelon.navigation.navigation.BottomTabScreen
import uz.avtoelon.navigation.navigation.Favorites
import uz.avtoelon.navigation.navigation.Home
import uz.avtoelon.navigation.navigation.Messages
import uz.avtoelon.navigation.navigation.MessagesBot
import uz.avtoelon.navigation.navigation.Profile
import uz.avtoelon.navigation.view.base.DefaultBaseBottomNavigationView

class DefaultAvtoelonBottomNavigationView(
    context: Context,
    attrs: AttributeSet
) : DefaultBaseBottomNavigationView(
    context = context,
    attrs = attrs
), AvtoelonBottomNavigationView {

    /**
     * The badge is inflated hidden and appears only after setUnreadMessagesCount receives a
     * positive count.
     */
    override fun addUnreadMessagesBadgeView() =
        addBadgeView(
            layoutRes = R.layout.layout_bottom_navigation_view_badge,
            menuPosition = BottomNavigationItem.Messages.position
        )

    override fun addCabinetUserAdvertsBadgeView() =
        addBadgeView(
            layoutRes = R.layout.layout_bottom_navigation_view_badge,
            menuPosition = BottomNavigationItem.Profile.position
        )

    /**
     * Hides whichever view was last added at the Profile position, because the base class keeps
     * one badge view per position.
     */
    override fun hideCabinetUserAdvertsBadgeView() =
        setHintView(BottomNavigationItem.Profile.position, isShown = false)

    /**
     * Inflating this badge replaces any adverts badge or hint already attached to Profile.
     */
    override fun addPromoterStatusBadgeView() {
        addBadgeViewWithText(
            layoutRes = R.layout.layout_bottom_navigation_view_badge,
            menuPosition = BottomNavigationItem.Profile.position,
            badgeText = context.getString(R.string.bottom_navigation_cabinet_promoter_badge_text),
            badgeTextViewId = R.id.layout_bottom_navigation_view_badge_text_view
        )
        // The badge is inflated hidden, so it is shown here, after its text is set.
        setHintView(BottomNavigationItem.Profile.position, isShown = true)
    }

    override fun hidePromoterStatusBadgeView() =
        setHintView(
            menuPosition = BottomNavigationItem.Profile.position,
            isShown = false
        )

    /**
     * Uses the hint layout instead of the badge layout. The view starts hidden and shares the
     * Profile slot with the other Profile badges.
     */
    override fun addNotEnoughViewsHintView() =
        addBadgeView(
            layoutRes = R.layout.layout_bottom_navigation_view_hint,
            menuPosition = BottomNavigationItem.Profile.position
        )

    /**
     * A count of zero or less hides the badge, and a count above 99 shows "99+".
     */
    override fun setUnreadMessagesCount(unreadMessages: Int) {
        setBadgeCount(
            badgeCount = unreadMessages,
            menuPosition = BottomNavigationItem.Messages.position,
            badgeTextViewId = R.id.layout_bottom_navigation_view_badge_text_view
        )
    }

    /**
     * Writes into whatever badge view is attached at Profile, so it needs
     * addCabinetUserAdvertsBadgeView to have been called last.
     */
    override fun setUnreadUserAdvertsCount(advertsCount: Int) {
        setBadgeCount(
            badgeCount = advertsCount,
            menuPosition = BottomNavigationItem.Profile.position,
            badgeTextViewId = R.id.layout_bottom_navigation_view_badge_text_view
        )
    }

    override fun setIconTintListForPostAdvertItem(
        @ColorRes stateCheckedColor: Int,
        @ColorRes stateUncheckedColor: Int
    ) = setIconTintList(BottomNavigationItem.PostAdvert.position, stateCheckedColor, stateUncheckedColor)

    /**
     * Despite its general name, this recolors only the PostAdvert item's label, for the checked
     * and unchecked states.
     */
    override fun setTextColor(@ColorRes stateCheckedColor: Int, @ColorRes stateUncheckedColor: Int) =
        setTextColor(BottomNavigationItem.PostAdvert.position, stateCheckedColor, stateUncheckedColor)

    /**
     * Messages and MessagesBot both select the Messages tab. Any other screen type, such as Post,
     * leaves the selection as it is.
     */
    override fun setSelectedItemId(bottomTabScreen: BottomTabScreen) =
        when (bottomTabScreen) {
            is Home -> setSelectedItem(BottomNavigationItem.Home.position)
            is Favorites -> setSelectedItem(BottomNavigationItem.Favorites.position)
            is Messages, is MessagesBot -> setSelectedItem(BottomNavigationItem.Messages.position)
            is Profile -> setSelectedItem(BottomNavigationItem.Profile.position)
            else -> Unit
        }
}
