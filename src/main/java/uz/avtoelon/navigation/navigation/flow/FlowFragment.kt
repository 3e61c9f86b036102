/*
 * Hosts one bottom tab's stack of child screens. FlowRouter creates it with a BottomTabScreen
 * argument, which is handed to FlowViewModel, and the view model's three live data streams drive
 * the child fragment transactions. A tab screen event places the tab's root screen once, a replace
 * event swaps the root in place, and an add event puts a single screen on top with a back stack
 * entry. getFragment maps each screen type to a fragment from the injected routers. Back presses,
 * tab reselection, resume and hidden changes are forwarded to whichever child currently sits in
 * the content frame.
 */
package uz.avtoelon.navigation.navigation.flow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.fetcher.Fetcher
import kz.albevo.message.common.presentation.callback.TabReselectListener
import kz.albevo.message.conversation.domain.model.MessageSource
import kz.albevo.message.conversations.presentation.UserConversationsRouter
import kz.albevo.network.model.Auth
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import uz.avtoelon.R
import uz.avtoelon.advertlist.router.AdvertListRouter
import uz.avtoelon.cabinet.domain.model.CabinetSource
import uz.avtoelon.cabinet.domain.model.UserAdvertsTab
import uz.avtoelon.cabinet.presentation.CabinetRouter
import uz.avtoelon.composemvp.main.MainPageRouter
import uz.avtoelon.extensions.isLoggedIn
import uz.avtoelon.favorite.presentation.router.FavoriteTabsRouter
import uz.avtoelon.navigation.navigation.BottomTabScreen
import uz.avtoelon.navigation.navigation.Favorites
import uz.avtoelon.navigation.navigation.Home
import uz.avtoelon.navigation.navigation.Messages
import uz.avtoelon.navigation.navigation.MessagesBot
import uz.avtoelon.navigation.navigation.Profile
import uz.avtoelon.ui.fragment.BaseFragment

/**
 * isRootChild treats an empty back stack with exactly one child fragment as the tab's root screen.
 */
private const val EMPTY_BACKSTACK_SIZE = 0
private const val SINGLE_CHILD_COUNT = 1

class FlowFragment : BaseFragment() {

    /**
     * Koin builds the view model with the BottomTabScreen read from the arguments, which may be
     * null.
     */
    private val flowViewModel: FlowViewModel by viewModel {
        getViewModelParams()
    }

    private val advertListRouter: AdvertListRouter by inject()

    private val mainPageRouter: MainPageRouter by inject()

    private val cabinetRouter: CabinetRouter by inject()

    private val favoriteTabsRouter: FavoriteTabsRouter by inject()

    private val userConversationsRouter: UserConversationsRouter by inject()

    private val auth: Auth by inject()

    private val fetcher: Fetcher by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_flow_base, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing before onStart lets the initial tab screen emitted there reach
        // handleTabScreenChangeEvent.
        observeViewModel(flowViewModel)
        flowViewModel.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Observers are bound to this fragment rather than to the view lifecycle, so they are
        // removed here and added again in onViewCreated.
        unobserveViewModel(flowViewModel)
    }

    override fun onActiveFragmentResumed() {
        super.onActiveFragmentResumed()
        val currentChildFragment = getCurrentChildFragment()
        (currentChildFragment as? BaseFragment)?.onActiveFragmentResumed()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Hiding also unsubscribes the view model from flow actions, so a hidden tab cannot claim
        // them; the current child gets the same hidden state.
        flowViewModel.onHiddenChanged(isHidden = hidden)
        val currentChildFragment = getCurrentChildFragment()
        currentChildFragment?.onHiddenChanged(hidden)
    }

    override fun onBackPressed(): Boolean {
        super.onBackPressed()
        // At the root, the child's answer is returned as is, so false leaves the back press to the
        // caller. Otherwise the child goes first and, if it declines, the top back stack entry is
        // popped and the press is consumed; for example, after an add event, back removes the
        // added screen and the root reappears.
        return if (isRootChild()) {
            isChildFragmentHandledBackPress()
        } else {
            if (isChildFragmentHandledBackPress()) {
                true
            } else {
                childFragmentManager.popBackStack()
                true
            }
        }
    }

    override fun onTabReselected() {
        // Forwards reselection to the current child through whichever of the two callbacks it
        // implements.
        val currentChildFragment = getCurrentChildFragment()
        (currentChildFragment as? BaseFragment)?.onTabReselected()
        (currentChildFragment as? TabReselectListener)?.onTabReselected()
    }

    override fun getParentContainerResId(): Int = R.id.fragment_flow_base_content_frame

    private fun observeViewModel(model: FlowViewModel) {
        model.tabScreenLiveData.observeOnce(this, ::handleTabScreenChangeEvent)
        model.replaceScreenLiveData.observeOnce(this, ::handleReplaceFragmentEvent)
        model.addScreenLiveData.observeOnce(this, ::handleAddFragmentEvent)
    }

    private fun unobserveViewModel(model: FlowViewModel) {
        model.tabScreenLiveData.removeObservers(this)
        model.replaceScreenLiveData.removeObservers(this)
        model.addScreenLiveData.removeObservers(this)
    }

    private fun handleTabScreenChangeEvent(tabScreen: BottomTabScreen) = replaceFragment(getFragment(tabScreen), tabScreen.tag)

    private fun handleReplaceFragmentEvent(tabScreen: BottomTabScreen) = replaceFragment(getFragment(tabScreen), tabScreen.tag, true)

    private fun handleAddFragmentEvent(tabScreen: BottomTabScreen) = addFragment(getFragment(tabScreen))

    private fun replaceFragment(fragment: Fragment, tag: String, shouldReplacePermanently: Boolean = false) {
        // Unless forced, an existing fragment with this tag is kept, so a repeated tab screen
        // event, such as after the view is recreated, does not rebuild the screen.
        if (isFragmentAdded(tag) && !shouldReplacePermanently) return
        childFragmentManager.beginTransaction()
            .replace(parentContainerResId, fragment, tag)
            .commit()
    }

    private fun addFragment(fragment: Fragment) {
        // Popping everything first keeps at most one added screen above the root: two add events
        // in a row still leave a single back stack entry.
        childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        childFragmentManager
            .beginTransaction()
            .add(parentContainerResId, fragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Any other screen type falls back to the blank EmptyFragment.
     */
    private fun getFragment(tabScreen: BottomTabScreen): Fragment = when (tabScreen) {
        is Messages -> userConversationsRouter.createFragment()
        is Favorites -> favoriteTabsRouter.newInstance(tabScreen.favoriteTabType)
        is Profile -> getProfileFragment(tabScreen.userAdvertsTab, tabScreen.cabinetSource, tabScreen.advertId)
        is Home -> getHomeFragment(tabScreen.searchQueryBuilder)
        is MessagesBot -> getMessagesFragment(tabScreen)
        else -> EmptyFragment()
    }

    private fun getProfileFragment(userAdvertsTab: UserAdvertsTab, cabinetSource: CabinetSource, advertId: Long?): BaseFragment {
        // Signed-out users get the unauthorized cabinet, which takes only the source; the tab and
        // advert id are not passed to it.
        return if (auth.isLoggedIn()) {
            cabinetRouter.createFragment(userAdvertsTab, cabinetSource, advertId)
        } else {
            cabinetRouter.createUnauthorizedFragment(cabinetSource)
        }
    }

    private fun getHomeFragment(searchQueryBuilder: SearchQueryBuilder?): BaseFragment {
        // The new main page is used only for a Home with no search query and the remote flag on;
        // any query always opens the advert list.
        return if (searchQueryBuilder == null && isNewHomePageEnabled()) {
            mainPageRouter.createFragment()
        } else {
            advertListRouter.createInstance(searchQueryBuilder)
        }
    }

    private fun getMessagesFragment(tabScreen: MessagesBot): Fragment {
        val messageSource = tabScreen.messageSource
        val bot = tabScreen.bot
        // A bot conversation needs both bot and source; if either is null, the plain conversations
        // list opens.
        return if (bot != null && messageSource != null) {
            userConversationsRouter.createFragment(bot = bot, messageSource = messageSource)
        } else {
            userConversationsRouter.createFragment()
        }
    }

    /**
     * findFragmentById returns the most recently added fragment in the frame, so after an add
     * event this is the added screen, not the root.
     */
    private fun getCurrentChildFragment() = childFragmentManager.findFragmentById(parentContainerResId)

    private fun isChildFragmentHandledBackPress() = (getCurrentChildFragment() as? BaseFragment)?.onBackPressed() == true

    private fun isFragmentAdded(tag: String) = childFragmentManager.findFragmentByTag(tag) != null

    /**
     * This key must match BOTTOM_TAB_SCREEN_KEY written by FlowRouter; a missing value or one that
     * is not a BottomTabScreen yields null.
     */
    private fun getViewModelParams() = parametersOf(arguments?.getSerializable("bottom_tab_screen") as? BottomTabScreen)

    private fun isRootChild() = childFragmentManager.backStackEntryCount == EMPTY_BACKSTACK_SIZE && childFragmentManager.fragments.size == SINGLE_CHILD_COUNT

    private fun isNewHomePageEnabled() = fetcher.getBoolean("is_new_home_page_enabled")
}
