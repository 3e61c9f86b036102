/*
 * Supplies ViewPager2 pages and custom tab header views for the user adverts screen, built from a
 * list of tab items. The list lives in tabItems, and submitItems replaces it wholesale before
 * notifying the pager. createFragment hands fragment construction to the router for the item's
 * tab, while getTabView inflates a header whose text is the item's label. Both read tabItems by
 * position, so any position passed in must be below getItemCount.
 */
package uz.avtoelon.cabinet.presentation.tabs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import uz.avtoelon.R
import uz.avtoelon.cabinet.domain.model.UserAdvertsTab
import uz.avtoelon.cabinet.presentation.UserAdvertsRouter
import uz.avtoelon.cabinet.presentation.model.UserAdvertsScreenTabItemData

class UserAdvertsTabsScreensAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val context: Context,
    private val userAdvertsRouter: UserAdvertsRouter,
    private val tabItems: MutableList<UserAdvertsScreenTabItemData> = mutableListOf()
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Both branches make the same router call. Because the when is an expression with no else, a
     * new UserAdvertsTab case will not compile until it gets a branch here.
     */
    override fun createFragment(position: Int): Fragment {
        val tabItem = tabItems[position]
        return when (tabItem.tab) {
            UserAdvertsTab.Active -> {
                userAdvertsRouter.createFragment(tabItem.tab)
            }
            UserAdvertsTab.Inactive -> {
                userAdvertsRouter.createFragment(tabItem.tab)
            }
        }
    }

    override fun getItemCount(): Int {
        return tabItems.size
    }

    fun getTabView(position: Int): View {
        // Inflated without a parent. The caller attaches the view, as the view class does by
        // setting it as a tab's customView.
        val view = LayoutInflater.from(this.context).inflate(R.layout.layout_cabinet_custom_tab, null)
        view.findViewById<TextView>(R.id.cabinet_tab_name).text = getTabTitle(position)
        return view
    }

    fun submitItems(tabItems: List<UserAdvertsScreenTabItemData>) {
        this.tabItems.clear()
        this.tabItems.addAll(tabItems)
        // A full refresh is sent because the whole list is swapped and no per-item diff is
        // computed.
        notifyDataSetChanged()
    }

    private fun getTabTitle(position: Int): String {
        val tabItem = tabItems[position]
        return tabItem.label
    }
}
