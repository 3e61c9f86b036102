/*
 * Hosts the bottom tabs and forwards user and lifecycle events to MainViewModel. The view model
 * answers through LiveData that observeViewModel turns into navigation, badges, bottom bar
 * visibility, snackbars, update offers and the push permission request. Tab targets are shown
 * through their navigator in the fragment manager. The post target starts a separate activity
 * instead, and an ExitApplication target closes the app only on a second request within the
 * timeout. Intent extras choose the starting tab when the view model is created and again in
 * onNewIntent.
 */
package uz.avtoelon.main

import android.Manifest
import android.content.Intent
import android.content.IntentSender
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.snackbar.Snackbar
import kz.albevo.archextension.extensions.observeNonNull
import kz.albevo.inappupdate.flexible.domain.FlexibleUpdateDelegate
import kz.albevo.inappupdate.flexible.domain.model.FlexibleUpdateRequestData
import kz.albevo.inappupdate.flexible.presentation.FlexibleUpdateView
import kz.albevo.inappupdate.presentation.IntentSenderForResultStarter
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import uz.avtoelon.R
import uz.avtoelon.databinding.ActivityMainBinding
import uz.avtoelon.firstlaunch.presentation.SelectLanguageFragment
import uz.avtoelon.main.domain.model.CabinetBadgeStatus
import uz.avtoelon.main.presentation.AppUpdateScreen
import uz.avtoelon.main.presentation.MainViewModel
import uz.avtoelon.main.presentation.ScreenDataViewData
import uz.avtoelon.navigation.BottomNavigationClickVibrator
import uz.avtoelon.navigation.BottomNavigationItem
import uz.avtoelon.navigation.navigation.BottomTabScreen
import uz.avtoelon.navigation.navigation.ExitApplication
import uz.avtoelon.navigation.navigation.Favorites
import uz.avtoelon.navigation.navigation.Home
import uz.avtoelon.navigation.navigation.Messages
import uz.avtoelon.navigation.navigation.Post
import uz.avtoelon.navigation.navigation.Profile
import uz.avtoelon.navigation.view.BottomNavigationStateListener
import uz.avtoelon.navigation.view.TabScreenFlowListener
import uz.avtoelon.post.create.AdvertCreateRouter
import uz.avtoelon.splashscreen.InstallSplashScreenHandler
import uz.avtoelon.splashscreen.SplashScreenHandler
import uz.avtoelon.ui.BaseActivity
import uz.avtoelon.ui.fragment.BaseFragment

/**
 * Source tag handed to the advert-create router when the post tab is tapped.
 */
private const val POST_ADVERT_SOURCE = "new_advert_button_menu"

/**
 * The launcher and main screen: the bottom tabs (home, favourites, post, messages, profile), each
 * a flow fragment in the view container, driven by [MainViewModel]. The first run shows the
 * language choice instead, with the tabs hidden.
 */
class MainActivity : BaseActivity(),
    BottomNavigationStateListener,
    TabScreenFlowListener,
    AppUpdateScreen,
    FlexibleUpdateView,
    SplashScreenHandler by InstallSplashScreenHandler() {

    /**
     * Set in onCreate, so every view access must come after setContentView.
     */
    private lateinit var binding: ActivityMainBinding

    /**
     * The intent is read only when the view model is first created, so later intents reach it
     * through onNewIntent rather than through these parameters.
     */
    private val mainViewModel: MainViewModel by viewModel {
        parametersOf(getInitialTabScreen(), getScreenViewData(), BottomNavigationItem.Home.position)
    }

    private val advertCreateRouter: AdvertCreateRouter by inject()

    private val bottomNavigationClickVibrator: BottomNavigationClickVibrator by inject()

    /**
     * Lazy, and resolved with this activity as its parameter, so the delegate can start the update
     * flow through it.
     */
    private val flexibleUpdateDelegate: FlexibleUpdateDelegate by lazy { get { parametersOf(this) } }

    /**
     * registerForActivityResult has to run before the activity is started, which is why it is a
     * property initializer rather than a call made later.
     */
    private val pushNotificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            // The result is not passed on; the view model only learns that the request ended,
            // whether it was granted or not.
            mainViewModel.onPushNotificationPermissionResult()
        }

    /**
     * Time of the last back press that would leave the app; a second one within
     * EXIT_APPLICATION_TIMEOUT closes it.
     */
    private var exitRequestedAt = 0L

    /**
     * Routes the update's intent sender through this activity, so the result comes back to
     * onActivityResult with RC_FLEXIBLE_UPDATE.
     */
    override val intentSenderForResultStarter = object : IntentSenderForResultStarter {
        override fun startIntentSenderForResult(
            intent: IntentSender,
            requestCode: Int,
            fillInIntent: Intent?,
            flagsMask: Int,
            flagsValues: Int,
            extraFlags: Int,
            options: Bundle?,
        ) = this@MainActivity.startIntentSenderForResult(
            intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and before any content is set, with isFirstStart false when
        // the activity is recreated.
        handleInstallSplashScreen(isFirstStart = savedInstanceState == null) {}
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Registers the view model as a lifecycle observer, so it receives this activity's
        // lifecycle events.
        lifecycle.addObserver(mainViewModel)
        // Reading the lazy property creates the update delegate here, during onCreate, rather than
        // at the first update offer.
        flexibleUpdateDelegate
        initBottomNavigation()
        observeViewModel()
        // Paired with the removal in onDestroy; the view model calls onSelectedTabChange on this
        // activity.
        mainViewModel.addHighlightedTabChangeListener(this)

        // Only on a fresh start, so the first-launch check is not repeated after recreation.
        if (savedInstanceState == null) {
            mainViewModel.onFirstLaunch()
        }
    }

    override fun onStart() {
        super.onStart()
        mainViewModel.onStart()
    }

    override fun onDestroy() {
        mainViewModel.removeHighlightedTabChangeListener(this)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent must come first, because getInitialTabScreen reads the current intent. An
        // intent with neither a tab nor a search query selects nothing.
        setIntent(intent)
        getInitialTabScreen()?.let(mainViewModel::onBottomTabItemSelected)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The visible fragment may consume the press first, and the view model decides only if it
        // does not.
        if (getCurrentFragment()?.onBackPressed() == true) return
        mainViewModel.onBackPressed()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for any other request code are not forwarded to the update delegate.
        if (requestCode == RC_FLEXIBLE_UPDATE) {
            flexibleUpdateDelegate.onHandleUpdateFlowResult(resultCode)
        }
    }

    override fun onHideBottomNavigation() = setBottomNavigationVisibility(false)

    override fun onShowBottomNavigation() = setBottomNavigationVisibility(true)

    /**
     * Keeps the bar in step with a tab that the view model highlights.
     */
    override fun onSelectedTabChange(tabScreen: BottomTabScreen) =
        binding.activityMainBottomNavigationView.setSelectedItemId(tabScreen)

    override fun onCheckForUpdate() = mainViewModel.onCheckForUpdate()

    /**
     * The action is added only when actionTextRes is given. A null blockAction still shows the
     * action, and tapping it only dismisses the snackbar.
     */
    override fun popupSnackbar(
        textRes: Int,
        duration: Int,
        actionTextRes: Int?,
        blockAction: (() -> Unit)?,
        callback: Snackbar.Callback?,
    ) {
        Snackbar.make(binding.root, textRes, duration).apply {
            actionTextRes?.let { setAction(it) { blockAction?.invoke() } }
            callback?.let(::addCallback)
        }.show()
    }

    /**
     * The same container that showFirstLaunch replaces with the language screen.
     */
    override fun getDefaultContentContainerResId(): Int = R.id.activity_main_view_container

    private fun initBottomNavigation() = with(binding.activityMainBottomNavigationView) {
        addUnreadMessagesBadgeView()
        // A menu id with no tab returns false, so there is no vibration and the selection stays as
        // it is.
        setOnItemSelectedListener { item ->
            val tabScreen = getTabScreen(item.itemId) ?: return@setOnItemSelectedListener false
            bottomNavigationClickVibrator.vibrate()
            mainViewModel.onBottomTabItemSelected(tabScreen)
            // The post item opens its own screen, so the selection stays on the current tab.
            tabScreen !is Post
        }
        // The reselection comes back through tabItemReselectedLiveData, which passes it to the
        // current fragment.
        setOnItemReselectedListener { mainViewModel.onBottomTabItemReselected() }
    }

    private fun observeViewModel() = with(mainViewModel) {
        navigationLiveData.observeNonNull(this@MainActivity, ::navigate)
        tabItemReselectedLiveData.observeNonNull(this@MainActivity) { getCurrentFragment()?.onTabReselected() }
        // Only a true value shows the language screen; false does nothing.
        applicationFirstLaunchLiveData.observeNonNull(this@MainActivity) { if (it) showFirstLaunch() }
        bottomNavigationVisibilityLiveData.observeNonNull(this@MainActivity, ::setBottomNavigationVisibility)
        unreadMessageCountLiveData.observeNonNull(this@MainActivity) {
            binding.activityMainBottomNavigationView.setUnreadMessagesCount(it)
        }
        unreadUserAdvertsCountLiveData.observeNonNull(this@MainActivity, ::setCabinetBadge)
        isPromoterStatusLiveData.observeNonNull(this@MainActivity, ::setPromoterBadge)
        showSnackBarLiveData.observeNonNull(this@MainActivity) { showSnackbar(binding.root, it) }
        // Any emission starts a flexible update check tagged with RC_FLEXIBLE_UPDATE, so its
        // result is matched in onActivityResult.
        offerUpdateLiveData.observeNonNull(this@MainActivity) {
            flexibleUpdateDelegate.onCheckForUpdate(FlexibleUpdateRequestData(RC_FLEXIBLE_UPDATE))
        }
        pushNotificationPermissionLiveData.observeNonNull(this@MainActivity) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33. On older versions
            // nothing is requested, and onPushNotificationPermissionResult is not called.
            if (it && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pushNotificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    /**
     * ExitApplication and Post leave the selected tab unchanged. Any other tab is shown under its
     * tag, and then both the bar and the view model are told about it.
     */
    private fun navigate(tabScreen: BottomTabScreen) {
        when (tabScreen) {
            is ExitApplication -> exitApplication()
            is Post -> startActivity(
                advertCreateRouter.intentForCreate(context = this, source = POST_ADVERT_SOURCE)
            )
            else -> {
                tabScreen.navigator.navigate(supportFragmentManager, tabScreen.tag)
                binding.activityMainBottomNavigationView.setSelectedItemId(tabScreen)
                mainViewModel.setNavigationItemSelected(tabScreen)
            }
        }
    }

    /**
     * With a timeout of T, requests at 10000 ms and at 10000 + T - 1 ms finish the activity. A
     * second request at 10000 + T only restarts the wait. Because exitRequestedAt starts at 0, a
     * first request finishes only within T of boot.
     */
    private fun exitApplication() {
        val now = SystemClock.elapsedRealtime()
        if (now - exitRequestedAt < EXIT_APPLICATION_TIMEOUT) {
            finish()
        } else {
            exitRequestedAt = now
        }
    }

    /**
     * Replaces whatever the container holds and is not added to the back stack.
     */
    private fun showFirstLaunch() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.activity_main_view_container, SelectLanguageFragment())
            .commit()
    }

    /**
     * Both the container and the bar are toggled, and GONE releases their layout space.
     */
    private fun setBottomNavigationVisibility(isVisible: Boolean) {
        binding.activityMainBottomNavigationViewContainer.visibility =
            if (isVisible) View.VISIBLE else View.GONE
        binding.activityMainBottomNavigationView.visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Show adds the badge view and then sets its count on every emission, while Hide only hides
     * it.
     */
    private fun setCabinetBadge(status: CabinetBadgeStatus) = with(binding.activityMainBottomNavigationView) {
        when (status) {
            is CabinetBadgeStatus.Show -> {
                addCabinetUserAdvertsBadgeView()
                setUnreadUserAdvertsCount(status.unreadUserAdvertsCount)
            }
            CabinetBadgeStatus.Hide -> hideCabinetUserAdvertsBadgeView()
        }
    }

    private fun setPromoterBadge(isPromoter: Boolean) = with(binding.activityMainBottomNavigationView) {
        if (isPromoter) addPromoterStatusBadgeView() else hidePromoterStatusBadgeView()
    }

    /**
     * Each call creates a new tab object; ids not in the menu give null.
     */
    private fun getTabScreen(itemId: Int): BottomTabScreen? = when (itemId) {
        R.id.bottom_navigation_menu_main -> Home()
        R.id.bottom_navigation_menu_favorite -> Favorites()
        R.id.bottom_navigation_menu_post_advert -> Post()
        R.id.bottom_navigation_menu_messages -> Messages()
        R.id.bottom_navigation_menu_cabinet -> Profile()
        else -> null
    }

    /**
     * The tab that a router asked for: a tab screen, else the home tab with a search query.
     */
    @Suppress("DEPRECATION")
    private fun getInitialTabScreen(): BottomTabScreen? =
        intent.getSerializableExtra(BOTTOM_TAB_KEY) as? BottomTabScreen
            ?: intent.getParcelableExtra<SearchQueryBuilder>(SEARCH_QUERY)?.let { Home(it) }

    /**
     * Null when the extra is absent; it is read only to create the view model.
     */
    @Suppress("DEPRECATION")
    private fun getScreenViewData(): ScreenDataViewData? = intent.getParcelableExtra(SCREEN_VIEW_DATA_KEY)

    /**
     * The last visible fragment counts as current. If it is not a BaseFragment, the result is
     * null, so back goes straight to the view model and a reselection reaches no fragment.
     */
    private fun getCurrentFragment(): BaseFragment? =
        supportFragmentManager.fragments.lastOrNull { it.isVisible } as? BaseFragment
}
