/*
 * Hosts one bottom-navigation tab as a container of child fragments. FlowRouter puts a
 * BottomTabScreen in the arguments, and it is passed to FlowViewModel, which emits tab, replace
 * and add events through three LiveData streams. Each event becomes a child fragment through
 * getFragment and is committed into the one content frame, either replacing the current child or
 * stacking on top of it. Back presses and tab reselections go to whichever child is in that frame.
 */
package uz.torvilio.navigation.navigation.flow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.message.common.presentation.callback.TabReselectListener
import kz.albevo.message.conversations.presentation.UserConversationsRouter
import kz.albevo.network.model.Auth
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import uz.torvilio.R
import uz.torvilio.advertlist.router.AdvertListRouter
import uz.torvilio.extensions.isLoggedIn
import uz.torvilio.favorite.FavoriteTabsRouter
import uz.torvilio.navigation.navigation.BottomTabScreen
import uz.torvilio.navigation.navigation.Favorites
import uz.torvilio.navigation.navigation.Home
import uz.torvilio.navigation.navigation.Messages
import uz.torvilio.navigation.navigation.Profile
import uz.torvilio.push.notificationstatus.presentation.BottomSheetVariant
import uz.torvilio.ui.fragment.BaseFragment
import uz.torvilio.useradverts.MyAdvertsRouter

private const val EMPTY_BACKSTACK_SIZE = 0

private const val SINGLE_CHILD_COUNT = 1

@Suppress("UNCHECKED_CAST")
class FlowFragment : BaseFragment() {

    /**
     * Built with the BottomTabScreen read from the arguments, so the view model knows which screen
     * this tab starts on.
     */
    private val flowViewModel: FlowViewModel by viewModel { getViewModelParams() }
    override val parentContainerResId: Int
        get() = R.id.fragment_flow_base_content_frame

    private val advertListRouter: AdvertListRouter by inject()
    private val userAdvertsRouter: MyAdvertsRouter by inject()
    private val favoriteTabsRouter: FavoriteTabsRouter by inject()
    private val userConversationsRouter: UserConversationsRouter by inject()
    private val auth: Auth by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_flow_base, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before onStart, so any event that onStart emits already reaches
        // the handlers.
        observeViewModel(flowViewModel)
        flowViewModel.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Observers are registered against the fragment rather than its view, so removing them
        // here stops a recreated view from adding a second set.
        unobserveViewModel(flowViewModel)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Child fragments are not told when their parent is hidden, so the current child is
        // notified directly as well as the view model.
        flowViewModel.onHiddenChanged(hidden)
        getCurrentChildFragment()?.onHiddenChanged(hidden)
    }

    override fun onBackPressed(): Boolean {
        super.onBackPressed()
        // At the root, the back press leaves the tab unless the child consumes it. Otherwise the
        // child gets the first chance, and if it declines, the top back stack entry is popped and
        // the press counts as handled.
        return when {
            isRootChild() -> isChildFragmentHandledBackPress()
            isChildFragmentHandledBackPress() -> true
            else -> {
                childFragmentManager.popBackStack()
                true
            }
        }
    }

    override fun onTabReselected() {
        // The child may be null or of neither type, and then nothing happens. A child that is both
        // types gets both callbacks.
        getCurrentChildFragment().let { fragment ->
            (fragment as? BaseFragment)?.onTabReselected()
            (fragment as? TabReselectListener)?.onTabReselected()
        }
    }

    private fun observeViewModel(model: FlowViewModel) = with(model) {
        tabScreenLiveData.observeOnce(this@FlowFragment, ::handleTabScreenChangeEvent)
        replaceScreenLiveData.observeOnce(this@FlowFragment, ::handleReplaceFragmentEvent)
        addScreenLiveData.observeOnce(this@FlowFragment, ::handleAddFragmentEvent)
    }

    private fun unobserveViewModel(model: FlowViewModel) = with(model) {
        tabScreenLiveData.removeObservers(this@FlowFragment)
        replaceScreenLiveData.removeObservers(this@FlowFragment)
        addScreenLiveData.removeObservers(this@FlowFragment)
    }

    /**
     * Tab switches are tagged with the screen's tag, so going back to a tab whose fragment is
     * already in the frame keeps that fragment instead of creating a new one.
     */
    private fun handleTabScreenChangeEvent(tabScreen: BottomTabScreen) {
        val fragment = getFragment(tabScreen)
        replaceFragment(fragment, tag = tabScreen.tag)
    }

    /**
     * Unlike a tab switch, this always puts in a fresh fragment, even when one with the same tag
     * already exists.
     */
    private fun handleReplaceFragmentEvent(tabScreen: BottomTabScreen) {
        val fragment = getFragment(tabScreen)
        replaceFragment(fragment, tag = tabScreen.tag, shouldReplacePermanently = true)
    }

    private fun handleAddFragmentEvent(tabScreen: BottomTabScreen) {
        val fragment = getFragment(tabScreen)
        addFragment(fragment)
    }

    private fun replaceFragment(
        fragment: Fragment,
        tag: String? = null,
        shouldReplacePermanently: Boolean = false
    ) {
        // Skipped only when a fragment with this tag already exists and the caller did not ask for
        // a permanent replacement.
        if (isFragmentAdded(tag) && shouldReplacePermanently.not()) return

        // This is not added to the back stack, so back cannot restore the fragment it replaces.
        childFragmentManager.beginTransaction()
            .replace(parentContainerResId, fragment, tag)
            .commit()
    }

    private fun addFragment(fragment: Fragment) {
        // Clears the whole back stack before adding the new fragment on top
        childFragmentManager.popBackStack(null, POP_BACK_STACK_INCLUSIVE)
        // Afterwards the new fragment holds the only back stack entry, so one back press removes
        // it and shows the tab fragment underneath.
        childFragmentManager.beginTransaction()
            .add(parentContainerResId, fragment)
            .addToBackStack(null)
            .commit()
    }

    private fun getFragment(tabScreen: BottomTabScreen): Fragment {
        return when (tabScreen) {
            is Messages -> {
                userConversationsRouter.createFragment()
            }
            is Favorites -> {
                favoriteTabsRouter.newInstance(tabScreen.favoriteTabType)
            }
            is Profile -> {
                getProfileFragment(
                    tabScreen.bottomSheetVariant,
                    tabScreen.advertStatusName,
                    tabScreen.advertId
                )
            }
            is Home -> {
                getHomeFragment(tabScreen.searchQueryBuilder)
            }
            else -> EmptyFragment()
        }
    }

    private fun getProfileFragment(
        bottomSheetVariant: BottomSheetVariant?,
        advertStatusName: String?,
        prolongAdvertId: Long?
    ): BaseFragment {
        // Signed-out users get the unauthorised variant, which does not use the bottom sheet,
        // status or advert id.
        return if (auth.isLoggedIn()) {
            userAdvertsRouter.createFragment(bottomSheetVariant, advertStatusName, prolongAdvertId)
        } else {
            userAdvertsRouter.createUnauthorizedFragment()
        }
    }

    private fun getHomeFragment(searchQueryBuilder: SearchQueryBuilder?): BaseFragment =
        advertListRouter.createInstance(searchQueryBuilder)

    private fun getCurrentChildFragment(): Fragment? =
        childFragmentManager.findFragmentById(parentContainerResId)

    private fun isChildFragmentHandledBackPress(): Boolean {
        val fragment = getCurrentChildFragment()
        return fragment is BaseFragment && fragment.onBackPressed()
    }

    private fun isFragmentAdded(tag: String?): Boolean = childFragmentManager.findFragmentByTag(tag) != null

    private fun getViewModelParams(): ParametersHolder {
        // A missing argument, or one of another type, gives null, and that null is still passed to
        // the view model.
        val bottomTabScreen = arguments?.getSerializable(BOTTOM_TAB_SCREEN_KEY) as? BottomTabScreen
        return parametersOf(bottomTabScreen)
    }

    /**
     * True only with no back stack entries and exactly one child, as after a replace. After
     * addFragment the count is 1, so this returns false.
     */
    private fun isRootChild() =
        childFragmentManager.backStackEntryCount == EMPTY_BACKSTACK_SIZE
            && childFragmentManager.fragments.size == SINGLE_CHILD_COUNT
}
