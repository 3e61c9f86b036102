/*
 * Lists the app-level operations of the bottom navigation bar: adding and hiding badge or hint
 * views on certain tabs, setting unread counts, recoloring the post-advert item, and selecting the
 * tab that matches a BottomTabScreen.
 */
package uz.avtoelon.navigation.view

import androidx.annotation.ColorRes
import uz.avtoelon.navigation.navigation.BottomTabScreen

interface AvtoelonBottomNavigationView {

    fun addUnreadMessagesBadgeView()

    fun addCabinetUserAdvertsBadgeView()

    fun hideCabinetUserAdvertsBadgeView()

    fun addPromoterStatusBadgeView()

    fun hidePromoterStatusBadgeView()

    fun addNotEnoughViewsHintView()

    fun setUnreadMessagesCount(unreadMessages: Int)

    fun setUnreadUserAdvertsCount(advertsCount: Int)

    fun setIconTintListForPostAdvertItem(@ColorRes stateCheckedColor: Int, @ColorRes stateUncheckedColor: Int)

    fun setTextColor(@ColorRes stateCheckedColor: Int, @ColorRes stateUncheckedColor: Int)

    fun setSelectedItemId(bottomTabScreen: BottomTabScreen)
}
