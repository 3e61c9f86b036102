/*
 * A vertical LinearLayout that inflates a tab strip and a ViewPager2 and links them into the user
 * adverts tab screen. Child views are looked up during init, and setupViewPager must run before
 * setData because it creates the lateinit adapter and attaches the TabLayoutMediator. Tab
 * selection flows from TabLayout through getUserAdvertsTab to the optional listener. The current
 * page index is saved into a Bundle together with the base view state. The remaining public
 * methods toggle the visibility of the tab strip frame and its divider.
 */
package uz.avtoelon.cabinet.presentation.tabs

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.AbsSavedState
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.hide
import kz.albevo.sdk.util.extension.view.show
import uz.avtoelon.R
import uz.avtoelon.cabinet.domain.model.UserAdvertsTab
import uz.avtoelon.cabinet.presentation.UserAdvertsRouter
import uz.avtoelon.cabinet.presentation.model.UserAdvertsScreenTabItemData

private const val SELECTED_TAB_KEY = "selected_tab"
private const val BASE_SAVED_STATE_KEY = "base_saved_state"
/**
 * Milliseconds that setSelectedTab waits before switching pages.
 */
private const val DATA_SET_CHANGE_NOTIFY_DELAY = 100L // mls

class UserAdvertsTabsScreensView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    /**
     * Receives the page index restored from saved state. The initial value 0 is the first page.
     */
    private var selectedTabPosition = 0
    private lateinit var adapter: UserAdvertsTabsScreensAdapter
    private lateinit var tabLayout: TabLayout
    private lateinit var tabLayoutFrame: FrameLayout
    private lateinit var tabLayoutDivider: View
    private lateinit var viewPager: ViewPager2
    private var userAdvertsTabSelectedListener: UserAdvertsTabSelectedListener? = null

    init {
        // attachToRoot is true, so the layout's children become children of this LinearLayout
        // before initViewPager looks them up.
        LayoutInflater.from(rootView.context)
            .inflate(R.layout.layout_user_adverts_tabs_screens, this, true)
        orientation = VERTICAL
        layoutParams = layoutParams()
        initViewPager(rootView)
    }

    /**
     * Wraps the base state in a Bundle so the pager's current index travels with it.
     * onRestoreInstanceState unpacks the same two keys.
     */
    override fun onSaveInstanceState(): Parcelable? {
        return Bundle().apply {
            putParcelable(BASE_SAVED_STATE_KEY, super.onSaveInstanceState())
            putInt(SELECTED_TAB_KEY, viewPager.currentItem)
        }
    }

    /**
     * A state that is not a Bundle is ignored entirely, and super is not called for it.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        (state as? Bundle)?.let { bundle ->
            super.onRestoreInstanceState(bundle.getParcelable<AbsSavedState>(BASE_SAVED_STATE_KEY))
            // A missing key yields 0, the first page.
            selectedTabPosition = bundle.getInt(SELECTED_TAB_KEY)
        }
    }

    fun setupViewPager(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        userAdvertsRouter: UserAdvertsRouter,
        tabItems: List<UserAdvertsScreenTabItemData>
    ) {
        // toMutableList makes a new list, so later submitItems calls do not alter the caller's
        // list.
        adapter = UserAdvertsTabsScreensAdapter(
            fragmentManager,
            lifecycle,
            context,
            userAdvertsRouter,
            tabItems.toMutableList()
        )

        // Adds a fixed gap between pages while they are being swiped.
        val marginPageTransformer = MarginPageTransformer(
            resources.getDimensionPixelSize(kz.albevo.kolesadesign.R.dimen.margin_32x)
        )
        viewPager.setPageTransformer(marginPageTransformer)
        viewPager.adapter = adapter

        // attach() builds one tab per adapter item now. With the mediator's default auto-refresh,
        // it rebuilds them whenever the adapter notifies a change, so submitItems also refreshes
        // the headers.
        TabLayoutMediator(
            tabLayout,
            viewPager,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                tab.customView = adapter.getTabView(position)
            }
        ).attach()

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The index is converted with getUserAdvertsTab, so positions other than the two
                // known ones report Active.
                userAdvertsTabSelectedListener?.onTabSelected(getUserAdvertsTab(tab.position))
            }

            override fun onTabReselected(tab: TabLayout.Tab) = Unit

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
        })
    }

    fun setSelectedTab(userAdvertsTab: UserAdvertsTab) {
        // Posted after the delay rather than set at once. For example, passing Inactive moves the
        // pager to Inactive.position 100 ms later, with the default smooth scroll.
        viewPager.postDelayed({ viewPager.setCurrentItem(userAdvertsTab.position) }, DATA_SET_CHANGE_NOTIFY_DELAY)
    }

    fun getSelectedTab(): UserAdvertsTab {
        // Falls back to Active when the current index matches neither known tab position.
        return getUserAdvertsTab(viewPager.currentItem)
    }

    fun setData(tabItems: List<UserAdvertsScreenTabItemData>) {
        adapter.submitItems(tabItems)
    }

    fun showTabLayout() {
        tabLayoutFrame.show()
    }

    fun goneTabLayout() {
        tabLayoutFrame.gone()
    }

    fun showTabLayoutDivider() {
        tabLayoutDivider.show()
    }

    fun hideTabLayoutDivider() {
        tabLayoutDivider.hide()
    }

    /**
     * Matches each case's own position value rather than the adapter's items. Any other index,
     * such as 2, yields Active.
     */
    private fun getUserAdvertsTab(position: Int): UserAdvertsTab {
        return when (position) {
            UserAdvertsTab.Active.position -> {
                UserAdvertsTab.Active
            }
            UserAdvertsTab.Inactive.position -> {
                UserAdvertsTab.Inactive
            }
            else -> UserAdvertsTab.Active
        }
    }

    private fun layoutParams(): LayoutParams {
        return LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Runs from init, so these views exist before setupViewPager or the saved-state methods use
     * them.
     */
    private fun initViewPager(view: View) {
        viewPager =
            view.findViewById(R.id.layout_user_adverts_tabs_screens_tabs_viewpager)
        tabLayout =
            view.findViewById(R.id.layout_user_adverts_tabs_screens_tab_layout)
        tabLayoutFrame =
            view.findViewById(R.id.layout_user_adverts_tabs_screens_tab_layout_frame)
        tabLayoutDivider =
            view.findViewById(R.id.layout_user_adverts_tabs_screens_tab_layout_divider_view)
    }

    /**
     * Passing null stops selection callbacks. The listener is read at each selection, so it can be
     * set before or after setupViewPager.
     */
    fun setTabSelectedListener(tabSelectedListener: UserAdvertsTabSelectedListener?) {
        this.userAdvertsTabSelectedListener = tabSelectedListener
    }
}
