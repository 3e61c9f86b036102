/*
 * Shows favorites in tabs for adverts and searches, using a ViewPager2 backed by
 * FavoriteFragmentsAdapter, with tab titles set through TabLayoutMediator. onViewCreated binds the
 * views, builds the adapter, attaches the tabs, subscribes to the view model's LiveData and then
 * notifies the view model. Currency changes are passed to child fragments that implement
 * OnCurrencyUpdateListener. Badge status shows or hides a badge on the searches tab. The current
 * page and the adapter state are saved to the Bundle; on restore, a new adapter is built from that
 * state.
 */
package uz.avtoelon.favorite.presentation

import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import uz.avtoelon.R
import uz.avtoelon.analytics.Measure
import uz.avtoelon.extensions.reduceDragSensitivity
import uz.avtoelon.favorite.presentation.listener.OnCurrencyUpdateListener
import uz.avtoelon.favorite.presentation.model.FavoriteBadgeStatus
import uz.avtoelon.favorite.presentation.model.FavoriteTabType
import uz.avtoelon.ui.fragment.BaseFragment
import uz.avtoelon.ui.widget.CounterTabLayout

/**
 * Bundle key for the selected page, written in onSaveInstanceState and read back in
 * onViewStateRestored.
 */
private const val TABLAYOUT_POSITION = "tablayout_position"

private const val FRAGMENT_STATE_ADAPTER_STATE = "fragment_state_adapter_state"

/**
 * Returned by getAlwaysFinishActivitiesValue when the system setting is absent.
 */
private const val ALWAYS_FINISH_ACTIVITIES_DEFAULT_VALUE = 0

private const val FIRST_POSITION_INDEX: Int = 0

private const val EMPTY_BACKSTACK_COUNT: Int = 0

@Suppress("TooManyFunctions")
class FavoriteTabsFragment : BaseFragment() {

    companion object {
        const val KEY_FAVORITE_TAB_ID: String = "key_favorite_tab_id"
        const val KEY_FAVORITE_TITLE: String = "key_favorite_title"
    }

    override fun getTitle(): String = getString(R.string.fragment_favorite_title)

    override fun getScreenName(): Measure.Screen = Measure.Screen.Favorites

    private var viewPager: ViewPager2? = null

    private var tabLayout: CounterTabLayout? = null

    private var progressBar: View? = null

    private var favoriteFragmentsAdapter: FavoriteFragmentsAdapter? = null

    /**
     * The view model receives the "source" string argument, or null when there are no arguments or
     * no such key.
     */
    private val favoriteTabsViewModel: FavoriteTabsViewModel by viewModel {
        parametersOf(arguments?.getString("source"))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_favorite_tabs, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: setTabLayoutAdapter returns early unless initViews has already bound the
        // pager and tab layout, and the badge observer needs the tabs that the mediator creates.
        initToolbar(rootView = view)
        initViews(rootView = view)
        setTabLayoutAdapter()
        initObservers()
        favoriteTabsViewModel.onViewCreated()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Each value is saved only if its view or adapter exists.
        viewPager?.let { pager ->
            outState.putInt(TABLAYOUT_POSITION, pager.currentItem)
        }

        favoriteFragmentsAdapter?.let { adapter ->
            outState.putParcelable(FRAGMENT_STATE_ADAPTER_STATE, adapter.saveState())
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        if (savedInstanceState == null) {
            return
        }

        // Falls back to the first page when no position was saved.
        viewPager?.setCurrentItem(
            savedInstanceState.getInt(TABLAYOUT_POSITION, FIRST_POSITION_INDEX)
        )

        val fragmentStateAdapterState: Parcelable? =
            savedInstanceState.getParcelable(FRAGMENT_STATE_ADAPTER_STATE)

        // Runs after onViewCreated, so the adapter built there is replaced by a new one that
        // restores the saved fragment states.
        if (fragmentStateAdapterState != null) {
            favoriteFragmentsAdapter = FavoriteFragmentsAdapter(childFragmentManager, lifecycle)
                .apply {
                    restoreState(fragmentStateAdapterState)
                }
            viewPager?.adapter = favoriteFragmentsAdapter
            viewPager?.offscreenPageLimit =
                favoriteFragmentsAdapter?.itemCount ?: ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // If the views were never set up, the view model gets the always-finish-activities setting
        // instead, whether the fragment is being hidden or shown.
        if (favoriteFragmentsAdapter == null || viewPager == null) {
            return favoriteTabsViewModel.onHiddenChangedEarlyReturn(getAlwaysFinishActivitiesValue())
        }

        if (hidden) return

        favoriteTabsViewModel.onFragmentBecomeVisible()
        // Reports the page that is visible when the fragment is shown again.
        favoriteTabsViewModel.onFavoritesShowed(viewPager?.currentItem)
    }

    override fun onDestroyView() {
        favoriteTabsViewModel.onViewDestroy()
        super.onDestroyView()
    }

    private fun createOnPageChangeListener(): ViewPager2.OnPageChangeCallback {
        return object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Each page selection, including swipes and tab taps, reports its position.
                favoriteTabsViewModel.onFavoritesShowed(position)
            }
        }
    }

    private fun getTabConfigurationStrategy(): TabLayoutMediator.TabConfigurationStrategy {
        return TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            tab.text = when (position) {
                FavoriteTabType.ADVERTS_TAB.tabId -> getString(R.string.fragment_favorite_adverts_title)
                FavoriteTabType.SEARCHES_TAB.tabId -> getString(R.string.fragment_favorite_adverts_searches)
                else -> throw IllegalArgumentException("$position is not defined")
            }
        }
    }

    private fun notifyCurrencyUpdated() {
        // Visits every fragment held by the adapter's fragment manager and notifies only the
        // listeners; nothing happens before an adapter exists.
        favoriteFragmentsAdapter?.fragmentManager?.fragments?.forEach { fragment ->
            if (fragment is OnCurrencyUpdateListener) {
                fragment.onCurrencyUpdated()
            }
        }
    }

    private fun setTabLayoutAdapter() {

        // Skipped when the fragment is not attached to its host.
        if (!isAdded) {
            return
        }

        val viewPager2: ViewPager2 = viewPager ?: return

        val tabLayout: CounterTabLayout = tabLayout ?: return

        viewPager2.reduceDragSensitivity()

        favoriteFragmentsAdapter = FavoriteFragmentsAdapter(
            childFragmentManager,
            lifecycle
        )

        // The progress view is hidden as soon as the adapter is installed.
        progressBar?.changeProgress(isLoading = false)
        viewPager2.adapter = favoriteFragmentsAdapter
        // Setting the limit to the item count keeps every page alive when it is off screen. The
        // default is used only when the adapter is null.
        viewPager2.offscreenPageLimit =
            favoriteFragmentsAdapter?.itemCount ?: ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
        // getInt returns 0 when the key is missing, so the Elvis fallback applies only when there
        // are no arguments at all.
        viewPager2.setCurrentItem(arguments?.getInt("active_tab_position") ?: FIRST_POSITION_INDEX)
        viewPager2.registerOnPageChangeCallback(createOnPageChangeListener())
        // Attaching the mediator creates one tab per page, labels it through the strategy and
        // keeps the tab and page selection in step.
        TabLayoutMediator(
            tabLayout,
            viewPager2,
            getTabConfigurationStrategy()
        ).attach()
    }

    private fun View.changeProgress(isLoading: Boolean) {
        visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    private fun initToolbar(rootView: View) {
        val toolbar: Toolbar = initToolbar(rootView, R.id.layout_toolbar)

        // The back icon is shown only when the back stack is not empty.
        if (isRootFragment()) return

        toolbar.setNavigationIcon(R.drawable.ic_action_button_back_black)
        toolbar.setNavigationOnClickListener {
            onNavigationBackPressed()
        }
    }

    private fun initViews(rootView: View) {
        viewPager = rootView.findViewById(R.id.fragment_favorite_tabs_viewpager)
        tabLayout = rootView.findViewById(R.id.fragment_favorite_tabs_tablayout)
        progressBar = rootView.findViewById(R.id.fragment_favorite_tabs_progressbar)
    }

    private fun initObservers() {
        favoriteTabsViewModel.currencyChangeLiveData.observe(viewLifecycleOwner) {
            notifyCurrencyUpdated()
        }

        favoriteTabsViewModel.favoriteSearchBadgeStatusLiveData.observe(
            viewLifecycleOwner,
            ::handleFavoriteSearchBadgeStatus
        )
    }

    internal fun handleFavoriteSearchBadgeStatus(status: FavoriteBadgeStatus) {
        tabLayout?.let {
            // getTabAt returns null if the searches tab does not exist; that null is passed on to
            // showBadge or hideBadge as it is.
            val favoriteSearchTab: TabLayout.Tab? =
                it.getTabAt(FavoriteTabType.SEARCHES_TAB.tabId)
            // Any status other than Show hides the badge.
            if (status == FavoriteBadgeStatus.Show) {
                it.showBadge(favoriteSearchTab)
            } else {
                it.hideBadge(favoriteSearchTab)
            }
        }
    }

    private fun isRootFragment(): Boolean {
        // A missing fragment manager counts as the root, so no back icon is shown.
        val fragmentManager = fragmentManager ?: return true

        return fragmentManager.backStackEntryCount == EMPTY_BACKSTACK_COUNT
    }

    /**
     * Reads the "always finish activities" developer option from the system settings.
     */
    private fun getAlwaysFinishActivitiesValue(): Int {
        // A missing setting yields 0.
        return Settings.System.getInt(
            requireContext().contentResolver,
            "always_finish_activities",
            ALWAYS_FINISH_ACTIVITIES_DEFAULT_VALUE
        )
    }
}
