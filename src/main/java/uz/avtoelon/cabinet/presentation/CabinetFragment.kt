/*
 * Runs the user's cabinet screen: a header with phone and balance, a tabbed pager of the user's
 * adverts, and an error stub that replaces both when loading fails. onViewCreated binds the views
 * in a fixed chain, subscribes to CabinetViewModel, the activity-scoped CabinetSharedViewModel and
 * MainViewModel, and then starts the view model. Clicks, tab changes and lifecycle calls are
 * forwarded to the view model, and its navigation, header, tab-state, error and NPS events drive
 * the views back. The fragment also opens the care-service chat for a result and then the
 * conversation it returns, and it shows a snack bar whenever the password-change observable
 * notifies it.
 */
package uz.avtoelon.cabinet.presentation

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import com.google.android.material.appbar.AppBarLayout
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.authentication.password.change_password.common.domain.SuccessChangingPasswordObservable
import kz.albevo.custom_snack_bar.customSnackBar
import kz.albevo.custom_snack_bar.extension.icon
import kz.albevo.custom_snack_bar.extension.singleLineWithAction
import kz.albevo.custom_snack_bar.extension.title
import kz.albevo.custom_snack_bar.model.SingleLineWithActionSnackBarData
import kz.albevo.custom_snack_bar.model.SnackBarColorTheme
import kz.albevo.custom_snack_bar.model.SnackBarDuration
import kz.albevo.message.conversation.domain.model.MessageSource
import kz.albevo.message.conversation.presentation.ConversationRouter
import kz.albevo.message.conversation.presentation.LoadCareServiceRouter
import kz.albevo.npsavtoelon.presentation.NpsInAppReviewHandler
import kz.albevo.npsavtoelon.presentation.bottomdialog.NpsBottomSheetDialogRouter
import kz.albevo.sdk.util.extension.registerStartActivityForResult
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.hide
import kz.albevo.sdk.util.extension.view.show
import kz.albevo.sdk.util.observer.Observer
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import uz.avtoelon.R
import uz.avtoelon.balancetopup.presentation.BalanceTopUpRouter
import uz.avtoelon.cabinet.domain.model.CabinetAction
import uz.avtoelon.cabinet.domain.model.UserAdvertsTab
import uz.avtoelon.cabinet.presentation.model.CabinetHeader
import uz.avtoelon.cabinet.presentation.model.CabinetNavigation
import uz.avtoelon.cabinet.presentation.model.CabinetTabsState
import uz.avtoelon.cabinet.presentation.tabs.UserAdvertsTabSelectedListener
import uz.avtoelon.cabinet.presentation.tabs.UserAdvertsTabsScreensView
import uz.avtoelon.main.presentation.MainViewModel
import uz.avtoelon.navigation.view.DefaultAvtoelonBottomNavigationView
import uz.avtoelon.nps.analytics.domain.NpsEventHandler
import uz.avtoelon.nps.analytics.domain.model.NpsSource
import uz.avtoelon.nps.domain.repository.NpsInAppReviewEnabledRepository
import uz.avtoelon.nps.presentation.model.CabinetNpsData
import uz.avtoelon.settings.settinglist.presentation.SettingsRouter
import uz.avtoelon.ui.fragment.BaseFragment
import uz.avtoelon.ui.model.ErrorStubViewData
import uz.avtoelon.ui.widget.ErrorStubView

/**
 * Cabinet fragment with user adverts tabs.
 */
internal class CabinetFragment: BaseFragment(),
    View.OnClickListener,
    UserAdvertsTabSelectedListener,
    Observer<Unit> {

    /**
     * String resource ids used by the balance label and the log-in dialog.
     */
    companion object {
        private val FRAGMENT_CABINET_USER_BALANCE = R.string.fragment_cabinet_user_balance

        private val ERROR_STRING_RESOURCE = R.string.error
        private val FRAGMENT_MY_ADVERTS_AUTHENTICATION_ERROR = R.string.fragment_my_adverts_authentication_error
        private val FRAGMENT_LIST_ADVERT_LOGIN = R.string.fragment_list_advert_login
    }

    /**
     * The parameters come from the fragment arguments "cabinet_source" and "user_adverts_tab", in
     * that order, and either is null when absent.
     */
    private val cabinetViewModel: CabinetViewModel by viewModel { getParametersOf() }
    /**
     * Koin's sharedViewModel scopes these instances to the host activity, so other screens of that
     * activity receive the same update and NPS events.
     */
    private val cabinetSharedViewModel: CabinetSharedViewModel by sharedViewModel()
    private val mainViewModel: MainViewModel by sharedViewModel()

    private val baseNpsEventHandler: NpsEventHandler by inject()
    private val settingsRouter: SettingsRouter by inject()
    private val balanceTopUpRouter: BalanceTopUpRouter by inject()
    private val userAdvertsRouter: UserAdvertsRouter by inject()
    private val npsBottomSheetDialogRouter: NpsBottomSheetDialogRouter by inject()
    private val loadCareServiceRouter: LoadCareServiceRouter by inject()
    private val conversationRouter: ConversationRouter by inject()
    private val successChangingPasswordObservable: SuccessChangingPasswordObservable by inject()
    private val npsInAppReviewHandler: NpsInAppReviewHandler by inject()
    private val npsInAppReviewRepository: NpsInAppReviewEnabledRepository by inject()

    /**
     * These views are assigned in initViews and initViewPager during onViewCreated, and any read
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var phoneAndSettingsView: CabinetPhoneAndSettingsView
    private lateinit var balanceAndChatView: CabinetBalanceAndChatView
    private lateinit var tabsScreensView: UserAdvertsTabsScreensView
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var progressBar: FrameLayout
    private lateinit var cabinetErrorStubView: ErrorStubView
    private lateinit var cabinetContentView: View

    /**
     * This view belongs to the activity layout, not this fragment, and serves only as the anchor
     * that keeps snack bars above it.
     */
    private lateinit var navigationView: DefaultAvtoelonBottomNavigationView

    /**
     * Created as a property initializer so the launcher exists before the fragment is created, and
     * its results go to handleCareServiceConversationResult.
     */
    private val loadCareServiceActivityLauncher = registerStartActivityForResult(
        onResult = ::handleCareServiceConversationResult
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_cabinet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: listeners need the bound views, and observers must be registered before
        // onStart so that states emitted at start reach the views.
        initViews(view)
            .initListeners()
            .initViewPager(view)
            .observeViewModel()
            .observeSharedViewModel()

        // Called only after every observer is registered, so the first header or tab state it
        // triggers is not missed.
        cabinetViewModel.onStart()

        // Matched by unsubscribe in onDestroyView, so notify never runs against a destroyed view.
        successChangingPasswordObservable.subscribe(this)
    }

    override fun onResume() {
        super.onResume()
        cabinetViewModel.onResume()

        // The status bar is grey only while this screen is resumed, and onPause sets it back to
        // white.
        changeStatusBarForColor(R.color.app_grey)
    }

    override fun onPause() {
        super.onPause()
        changeStatusBarForColor(R.color.app_white)
    }

    override fun onStop() {
        super.onStop()
        cabinetViewModel.onStop()
    }

    /**
     * Besides telling the shared model, it expands the app bar with animation so the header shows
     * again.
     */
    override fun onTabReselected() {
        cabinetSharedViewModel.onBottomNavigationTabReselected()
        appBarLayout.setExpanded(true, true)
    }

    override fun onClick(v: View?) {
        // A null view or an unknown id matches no branch and does nothing.
        when (v?.id) {
            R.id.layout_cabinet_phone_and_settings_setting_button -> cabinetViewModel.onSettingClicked()
            R.id.layout_cabinet_balance_and_chat_refill -> cabinetViewModel.onRefillClicked()
            R.id.layout_cabinet_balance_and_chat_admin_view -> cabinetViewModel.onCareServiceConversationClicked()
            R.id.layout_error_stub_view_button -> cabinetViewModel.onErrorStubViewButtonClicked()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clears the callback so the tabs view cannot reach this fragment after its view is gone.
        tabsScreensView.setTabSelectedListener(null)

        // Pairs with the attach in showHappinessMetricsBottomSheetDialog, which runs each time a
        // rating dialog is shown.
        npsInAppReviewHandler.detach()

        successChangingPasswordObservable.unsubscribe(this)
    }

    override fun onTabSelected(userAdvertsTab: UserAdvertsTab) {
        cabinetViewModel.onTabSelected(userAdvertsTab)
    }

    /**
     * Called by successChangingPasswordObservable, and the Unit payload carries no data, so it
     * only confirms the change.
     */
    override fun notify(data: Unit) {
        customSnackBar(requireActivity(), SnackBarDuration.Short, SnackBarColorTheme.White) {
            title { text = getString(R.string.fragment_cabinet_change_password_snack_bar_title) }
            icon { res = R.drawable.ic_green_tick_24dp }
        }.apply {
            setAnchorView(navigationView)
        }.show()
    }

    private fun initViews(view: View): CabinetFragment {
        phoneAndSettingsView = view.findViewById(R.id.fragment_cabinet_phone_and_settings_view)
        balanceAndChatView = view.findViewById(R.id.fragment_cabinet_balance_and_chat_view)

        appBarLayout = view.findViewById(R.id.fragment_cabinet_app_bar_layout)
        progressBar = view.findViewById(R.id.fragment_cabinet_progress_bar)

        cabinetErrorStubView = view.findViewById(R.id.fragment_cabinet_error_stub_view)
        cabinetContentView = view.findViewById(R.id.fragment_cabinet_content_layout)

        // Looked up in the activity, so the activity layout must contain this id or the snack bar
        // anchor is null.
        navigationView = requireActivity().findViewById(R.id.activity_main_bottom_navigation_view)

        return this
    }

    private fun initListeners(): CabinetFragment {
        phoneAndSettingsView.setSettingsButtonClickListener(this)
        balanceAndChatView.setRefillButtonClickListener(this)
        balanceAndChatView.setChatClickListener(this)
        // The listener toggles the tab divider as the app bar collapses or expands.
        appBarLayout.addOnOffsetChangedListener(getAppBarStateChangeListener())
        cabinetErrorStubView.setErrorStubButtonClickListener(this)
        return this
    }

    private fun initViewPager(view: View): CabinetFragment {
        tabsScreensView = view.findViewById(R.id.fragment_cabinet_user_adverts_tabs_screens_container)
        // Starts with an empty tab list, and the real tabs arrive later through setData in
        // handleSuccessCabinetTabs.
        tabsScreensView.setupViewPager(
            fragmentManager = childFragmentManager,
            lifecycle = lifecycle,
            userAdvertsRouter = userAdvertsRouter,
            tabItems = mutableListOf()
        )
        tabsScreensView.setTabSelectedListener(this)
        return this
    }

    private fun observeViewModel(): CabinetFragment {
        // Each view-model stream is bound to viewLifecycleOwner, so these observers end with the
        // view, not the fragment.
        cabinetViewModel.navigationLiveData.observeOnce(viewLifecycleOwner, ::handleNavigation)
        cabinetViewModel.cabinetTabsStateLiveData.observeOnce(viewLifecycleOwner, ::handleCabinetTabsState)
        cabinetViewModel.cabinetHeaderLiveData.observeOnce(viewLifecycleOwner, ::handleCabinetHeaders)
        cabinetViewModel.updateUserAdvertsLiveData.observeOnce(viewLifecycleOwner, ::handleUpdateUserAdverts)
        cabinetViewModel.errorStubViewLiveData.observeOnce(viewLifecycleOwner, ::handleErrorStubView)
        cabinetViewModel.npsStartLiveData.observeOnce(viewLifecycleOwner, ::handleNpsStart)
        return this
    }

    private fun observeSharedViewModel(): CabinetFragment {
        // Streams from the activity-scoped models let other screens ask this one to refresh
        // states, the balance or NPS.
        cabinetSharedViewModel.updateStatesLiveData.observeOnce(viewLifecycleOwner, ::handleUpdateStates)
        cabinetSharedViewModel.updateBalanceLiveData.observeOnce(viewLifecycleOwner) { handleUpdateBalance() }
        cabinetSharedViewModel.npsStartLiveData.observeOnce(viewLifecycleOwner, ::handleNpsStart)
        mainViewModel.profileBottomTabNavigationLiveData.observeOnce(
            viewLifecycleOwner,
            ::handleProfileBottomTabNavigation
        )
        return this
    }

    /**
     * Maps each navigation event to exactly one screen or dialog.
     */
    internal fun handleNavigation(navigation: CabinetNavigation) {
        when (navigation) {
            is CabinetNavigation.Settings -> openSettings()
            is CabinetNavigation.Refill -> openRefill()
            is CabinetNavigation.CareServiceConversation -> openCareServiceConversation()
            is CabinetNavigation.LogInDialog -> openLogInDialog()
        }
    }

    internal fun handleCabinetTabsState(cabinetTabsState: CabinetTabsState) {
        when (cabinetTabsState) {
            is CabinetTabsState.Loading -> handleLoadingCabinetTabs()
            is CabinetTabsState.Success -> handleSuccessCabinetTabs(cabinetTabsState)
        }
    }

    /**
     * Both spinners are shown because either the content area or the error stub may be the visible
     * view while loading.
     */
    private fun handleLoadingCabinetTabs() {
        progressBar.show()
        cabinetErrorStubView.showProgressBar()
    }

    private fun handleSuccessCabinetTabs(success: CabinetTabsState.Success) {
        progressBar.hide()
        cabinetErrorStubView.hideProgressBar()

        tabsScreensView.show()

        // With one tab the tab strip is removed, and with two or more it is shown; for example a
        // size of 1 calls goneTabLayout.
        if (success.tabs.size == 1) {
            tabsScreensView.goneTabLayout()
        } else {
            tabsScreensView.showTabLayout()
        }

        tabsScreensView.setData(
            tabItems = success.tabs
        )
        // Selection comes after setData, so the chosen tab already exists in the pager.
        tabsScreensView.setSelectedTab(success.currentTab)
    }

    internal fun handleUpdateStates(cabinetAction: CabinetAction) {
        // Sends the currently selected tab with the action, so the view model can update relative
        // to the tab the user is viewing.
        cabinetViewModel.onUpdateStates(cabinetAction, tabsScreensView.getSelectedTab())
    }

    private fun handleUpdateBalance() {
        cabinetViewModel.onUpdateBalance()
    }

    /**
     * A header means loading worked, so the error stub is removed and the header and content
     * become visible again.
     */
    internal fun handleCabinetHeaders(cabinetHeader: CabinetHeader) {
        cabinetErrorStubView.gone()
        phoneAndSettingsView.show()
        cabinetContentView.show()

        handlePhone(cabinetHeader.userPhone)
        handleBalance(cabinetHeader.userBalance)
    }

    private fun handlePhone(phone: String) {
        phoneAndSettingsView.setTitle(phone)
    }

    private fun handleBalance(balance: String) {
        // The balance is inserted into the formatted resource string, and when the fragment has no
        // context the label is left unchanged.
        context?.getString(FRAGMENT_CABINET_USER_BALANCE, balance)?.let { fullText ->
            balanceAndChatView.setAmountMoney(fullText)
        }
    }

    internal fun handleUpdateUserAdverts(cabinetAction: CabinetAction) {
        cabinetSharedViewModel.onUpdateUserAdverts(cabinetAction)
    }

    private fun openSettings() {
        replaceContentInParent(settingsRouter.createInstance(), true)
    }

    private fun openRefill() {
        // The cast throws ClassCastException if the router returns a fragment that is not a
        // BaseFragment.
        replaceContentInParent(balanceTopUpRouter.createFragment() as BaseFragment, true)
    }

    private fun openCareServiceConversation() {
        val intent = loadCareServiceRouter.createIntent(
            context = requireContext(),
            messageSource = MessageSource.UserSupportService
        )
        loadCareServiceActivityLauncher.launch(intent)
    }

    private fun openLogInDialog() {
        // The only callback given signs the user out when the dialog's positive button is pressed.
        showDialogSafe(
            ERROR_STRING_RESOURCE,
            FRAGMENT_MY_ADVERTS_AUTHENTICATION_ERROR,
            FRAGMENT_LIST_ADVERT_LOGIN,
            { _, _ -> signOut() },
            0,
            null,
            false
        )
    }

    internal fun handleCareServiceConversationResult(activityResult: ActivityResult) {
        // Any result other than RESULT_OK is ignored, including any exception or id it might
        // carry.
        if (activityResult.resultCode != Activity.RESULT_OK) return

        activityResult.data?.extras?.let { extras ->
            val exception = extras.getSerializable("key_care_service_exception") as? Exception
            exception?.let { handleException(it) }

            // Bundle.getLong returns 0 when the key is absent, so a result without an id opens no
            // conversation.
            if (!extras.containsKey("key_care_service_id")) return@let
            val threadId = extras.getLong("key_care_service_id")
            openConversation(threadId)
        }
    }

    private fun openConversation(threadId: Long) {
        startActivity(
            conversationRouter.createIntent(
                context = requireContext(),
                conversationId = threadId,
                messageSource = MessageSource.UserSupportService
            )
        )
    }

    /**
     * When the fragment has no arguments, both parameters are null.
     */
    private fun getParametersOf() = parametersOf(
        arguments?.getSerializable("cabinet_source"),
        arguments?.getSerializable("user_adverts_tab")
    )

    private fun getPostAdvertNpsAdvertIdData(): Long {
        // The -1 default applies only when arguments is null, because a Bundle without the key
        // returns 0 from getLong.
        return arguments?.getLong("post_advert_id") ?: -1L
    }

    internal fun handleProfileBottomTabNavigation(isTabSelected: Boolean) {
        // Only a true value, meaning the profile tab was selected, reaches the view model.
        if (isTabSelected.not()) return

        cabinetViewModel.onProfileTabNavigated()
    }

    /**
     * Every case opens the same dialog: plain Nps passes no events, and PostAdvertCes also passes
     * the advert id as text, for example "-1" when there are no arguments.
     */
    internal fun handleNpsStart(npsData: CabinetNpsData) {
        when (npsData) {
            is CabinetNpsData.Nps -> showHappinessMetricsBottomSheetDialog(npsData = npsData)
            is CabinetNpsData.MoveToArchiveCsat -> showHappinessMetricsBottomSheetDialog(
                npsData = npsData,
                events = npsData.independentEvents
            )
            is CabinetNpsData.PostAdvertCes -> showHappinessMetricsBottomSheetDialog(
                npsData = npsData,
                events = npsData.independentEvents,
                advertId = getPostAdvertNpsAdvertIdData().toString()
            )
            is CabinetNpsData.PackageAppliedSuccessCes -> showHappinessMetricsBottomSheetDialog(
                npsData = npsData,
                events = npsData.independentEvents
            )
            is CabinetNpsData.ExpiredServiceCsat -> showHappinessMetricsBottomSheetDialog(
                npsData = npsData,
                events = npsData.independentEvents
            )
            is CabinetNpsData.CabinetUniqueShowsCsat -> showHappinessMetricsBottomSheetDialog(
                npsData = npsData,
                events = npsData.independentEvents
            )
        }
    }

    private fun showHappinessMetricsBottomSheetDialog(
        npsData: CabinetNpsData,
        events: List<String>? = null,
        advertId: String? = null
    ) {
        // A new presenter is made for each dialog, bound to this data's source and the optional
        // advert id.
        val controller = getCabinetNpsEventController(npsData.npsSource, advertId)
        val inAppReviewData = npsInAppReviewRepository.getInAppReviewData(npsData.inAppReviewData)

        // Attached before the dialog exists, so the handler already has an activity when the
        // dialog calls it, and detached in onDestroyView.
        npsInAppReviewHandler.attach(requireActivity())

        val dialog = npsBottomSheetDialogRouter.createDialogFragment(
            dialogPageName = npsData.npsPage,
            inAppReviewData = inAppReviewData
        )

        // Events are set only when the caller supplied them, and the Nps case leaves the dialog's
        // own default.
        if (events != null) dialog.setNpsEvents(events)
        dialog.setNpsViewListener(controller)
        dialog.setInAppReviewListener(npsInAppReviewHandler)
        // Shown through childFragmentManager without a tag, so it is bound to this fragment's
        // lifecycle.
        dialog.show(childFragmentManager, null)
    }

    private fun getCabinetNpsEventController(
        npsSource: NpsSource,
        advertId: String? = null
    ): CabinetNpsViewPresenter {
        return CabinetNpsViewPresenter(npsSource, advertId, baseNpsEventHandler)
    }

    /**
     * A new listener on each call, and initListeners adds it once, so the divider shows only while
     * the app bar is collapsed.
     */
    private fun getAppBarStateChangeListener() = object : CabinetAppBarStateChangeListener() {
        override fun onCollapsed() {
            tabsScreensView.showTabLayoutDivider()
        }

        override fun onExpanded() {
            tabsScreensView.hideTabLayoutDivider()
        }
    }

    /**
     * An error hides the content, the header and the full-screen progress, leaving only the stub
     * with its own spinner off.
     */
    internal fun handleErrorStubView(errorStubViewData: ErrorStubViewData) {
        cabinetContentView.gone()
        phoneAndSettingsView.gone()
        progressBar.gone()

        cabinetErrorStubView.show()
        cabinetErrorStubView.hideProgressBar()
        cabinetErrorStubView.setErrorStubViewData(errorStubViewData)
    }

    /**
     * Builds a single-line snack bar with an action from the given data, anchored above the bottom
     * navigation like the password snack bar.
     */
    private fun showSingleLineWithActionSnackBar(data: SingleLineWithActionSnackBarData) {
        customSnackBar(requireActivity(), data.duration, data.theme) { singleLineWithAction(data) }.apply {
            setAnchorView(navigationView)
        }.show()
    }

}
