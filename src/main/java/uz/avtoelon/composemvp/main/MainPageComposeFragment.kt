/*
 * Hosts the Compose main page inside a fragment and turns view-model events into screen changes.
 * View models and routers are injected from Koin, the ComposeView renders MainPageScreen, and
 * observeViewModel, started from onViewCreated, runs three observers while the view is at least
 * STARTED. Destinations inside the app are new fragments swapped in with replaceContentInParent,
 * and other destinations start activities, four of them through result launchers whose handlers
 * report OK results back to MainPageViewModel. NPS navigation attaches the in-app review handler
 * and shows a bottom-sheet dialog, and onDestroyView detaches that handler again.
 */
package uz.avtoelon.composemvp.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.npsavtoelon.presentation.NpsInAppReviewHandler
import kz.albevo.npsavtoelon.presentation.bottomdialog.NpsBottomSheetDialogRouter
import kz.albevo.sdk.util.extension.registerStartActivityForResult
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import uz.avtoelon.R
import uz.avtoelon.advert.details.AdvertDetailsActivityRouter
import uz.avtoelon.advertlist.AdvertListNavigation
import uz.avtoelon.advertlist.AdvertListNpsViewPresenter
import uz.avtoelon.advertlist.creditcalculator.presentation.CreditCalculatorWebViewRouter
import uz.avtoelon.advertlist.retention.presentation.AdvertListFactory
import uz.avtoelon.advertlist.router.AdvertListRouter
import uz.avtoelon.composemvp.main.compose.MainPageScreen
import uz.avtoelon.composemvp.model.MainPageNavigation
import uz.avtoelon.dynamicwebview.presentation.DynamicWebViewRouter
import uz.avtoelon.fastfilters.presentation.FastFiltersViewModel
import uz.avtoelon.favorite.presentation.FavoriteAdvertsFromAdvertListViewModel
import uz.avtoelon.motivation.presentation.router.MotivationRouter
import uz.avtoelon.navigation.view.BottomNavigationStateListener
import uz.avtoelon.news.presentation.webview.NewsWebViewRouter
import uz.avtoelon.nps.analytics.domain.NpsEventHandler
import uz.avtoelon.nps.analytics.domain.model.NpsSource
import uz.avtoelon.nps.analytics.presentation.NpsViewPresenter
import uz.avtoelon.nps.presentation.model.AdvertListNpsData
import uz.avtoelon.post.create.AdvertCreateRouter
import uz.avtoelon.search.presentation.SearchRouter
import uz.avtoelon.sectiongroup.presentation.SectionGroupRouter
import uz.avtoelon.ui.adapter.advertlist.DefaultAddToFavoriteAnimator
import uz.avtoelon.ui.fragment.BaseFragment

private const val INVALID_CATEGORY_ID = 0

class MainPageComposeFragment: BaseFragment() {
    /**
     * Scoped to this fragment, so it lives as long as the fragment rather than its view.
     */
    internal val mainPageViewModel: MainPageViewModel by viewModel()

    internal val fastFiltersViewModel: FastFiltersViewModel by viewModel()
    /**
     * Taken from the host activity's store, so other fragments in the same activity share this
     * favorites instance.
     */
    private val favoriteFromListViewModel: FavoriteAdvertsFromAdvertListViewModel by sharedViewModel()

    private val advertDetailsRouter: AdvertDetailsActivityRouter by inject()
    private val advertListRouter: AdvertListRouter by inject()
    private val advertCreateRouter: AdvertCreateRouter by inject()
    private val sectionGroupRouter: SectionGroupRouter by inject()
    private val searchRouter: SearchRouter by inject()
    private val creditCalculatorWebViewRouter: CreditCalculatorWebViewRouter by inject()
    private val dynamicWebViewRouter: DynamicWebViewRouter by inject()
    private val motivationRouter: MotivationRouter by inject()
    private val npsBottomSheetDialogRouter: NpsBottomSheetDialogRouter by inject()
    private val baseNpsEventHandler: NpsEventHandler by inject()
    private val newsWebViewRouter: NewsWebViewRouter by inject()
    private val npsInAppReviewHandler: NpsInAppReviewHandler by inject()
    private val advertListFactory: AdvertListFactory by inject()

    /**
     * Built on first use, since the shared view model it wraps can only be resolved once the
     * fragment is attached to its activity.
     */
    private val itemAnimator by lazy { DefaultAddToFavoriteAnimator(favoriteFromListViewModel) }

    /**
     * Each launcher is registered while the fragment is being constructed, and each sends its
     * ActivityResult to the matching handle*Result method below.
     */
    private val creditCalculatorWebViewActivityLauncher =
        registerStartActivityForResult(::handleCreditCalculatorWebViewResult)
    private val dynamicWebViewActivityLauncher =
        registerStartActivityForResult(::handleDynamicWebViewResult)
    private val newsWebViewActivityLauncher =
        registerStartActivityForResult(::handleNewsWebViewResult)
    private val motivationActivityLauncher =
        registerStartActivityForResult(::handleMotivationResult)

    /**
     * Non-null only while the host implements the interface. It is set in onAttach and cleared in
     * onDetach, so the fragment stops holding the activity after it detaches.
     */
    private var bottomNavigationStateListener: BottomNavigationStateListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement the listener, the cast yields null and every later show
        // or hide call is skipped.
        bottomNavigationStateListener = context as? BottomNavigationStateListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.fragment_main_page_compose,
            container,
            false
        ).apply {
            val composeView = findViewById<ComposeView>(R.id.compose_view)
            // Ties disposal of the composition to the fragment view's lifecycle, so the UI is torn
            // down in onDestroyView. It is not disposed when the view is only detached from the
            // window.
            composeView.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            composeView.setContent {
                // The screen receives the activity-shared favorites view model and a callback that
                // runs the add-to-favorites fly animation over the window's root view.
                MainPageScreen(
                    favoriteFromListViewModel,
                    { bitmap -> animateAddToFavorites(bitmap) }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run here, not in onCreate, because observation uses viewLifecycleOwner, which
        // exists only once the view has been created.
        observeViewModel()
        // Ensures the bottom bar is visible when this page's view is rebuilt. Search navigation
        // hides the bar before leaving.
        bottomNavigationStateListener?.onShowBottomNavigation()
    }

    override fun onActiveFragmentResumed() {
        super.onActiveFragmentResumed()
        // Asks the fast filters to reload each time this fragment becomes the active one again.
        fastFiltersViewModel.onRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the activity attached by showHappinessMetricsBottomSheetDialog, so the review
        // handler does not outlive this view.
        npsInAppReviewHandler.detach()
    }

    override fun onDetach() {
        super.onDetach()
        bottomNavigationStateListener = null
    }

    override fun onTabReselected() {
        super.onTabReselected()
        // Reselecting the already-active tab is forwarded to the view model as a scroll-to-top
        // request.
        mainPageViewModel.scrollToTop()
    }

    /**
     * The three observers are launched separately so they run side by side. repeatOnLifecycle
     * cancels each block when the view drops below STARTED and starts it again on the next start,
     * so no navigation is handled while the screen is stopped.
     */
    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeNavigation()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeScreenData()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeAdvertListNavigation()
            }
        }
    }

    /**
     * Plays the animation in the window's root view so it can cross the compose area.
     * requireContext and requireView throw if the fragment has no context or view by the time the
     * callback fires.
     */
    internal fun animateAddToFavorites(bitmap: Bitmap) {
        itemAnimator.animateAddToFavorite(
            requireContext(),
            bitmap,
            requireView().rootView as ViewGroup
        )
    }

    /**
     * The retention factory picks the advert-list fragment for the given screen data, and it
     * replaces this page with the same flag true that every other in-app navigation here uses.
     */
    internal fun handleNewScreenData(screenData: ScreenData) {
        val fragment = advertListFactory.getListFragment(screenData)
        replaceContentInParent(fragment, true)
    }

    /**
     * Dispatches each navigation event. Fragment destinations replace this page. Web views and the
     * motivation screen go through result launchers so their results come back, while advert
     * details and post-advert use plain startActivity because no result is read.
     */
    internal fun handleNavigation(navigation: MainPageNavigation) {
        when(navigation) {
            // Scrolling is done by the page's composable, which collects the same flow.
            is MainPageNavigation.ScrollToTop -> Unit
            is MainPageNavigation.CategorySelection -> {
                val fragment = advertListRouter.createInstance(tile = navigation.category)
                replaceContentInParent(fragment, true)
            }
            is MainPageNavigation.NewsWebView -> {
                newsWebViewActivityLauncher.launch(
                    newsWebViewRouter.createIntent(
                        requireContext(),
                        navigation.webViewPath,
                        navigation.newsWebViewSource
                    )
                )
            }
            is MainPageNavigation.CreditCalculator -> {
                creditCalculatorWebViewActivityLauncher.launch(
                    creditCalculatorWebViewRouter.createIntent(
                        requireContext()
                    )
                )
            }
            is MainPageNavigation.AdvertDetailsScreen -> {
                startActivity(
                    advertDetailsRouter.createIntent(
                        context = requireContext(),
                        advertisement = navigation.advertisement,
                        advertDetailsSource = navigation.advertDetailsSource,
                        source = navigation.source,
                        analyticsData = navigation.analyticsData
                    )
                )
            }
            is MainPageNavigation.DynamicWebview -> {
                dynamicWebViewActivityLauncher.launch(
                    dynamicWebViewRouter.createIntent(
                        context = requireContext(),
                        webViewEndpoint = navigation.webViewData.endpoint,
                        title = navigation.webViewData.title
                    )
                )
            }
            is MainPageNavigation.OwnAdvertPromoteScreen -> {
                motivationActivityLauncher.launch(
                    motivationRouter.createIntent(requireContext(), navigation.motivationData)
                )
            }
            is MainPageNavigation.PostAdvert -> {
                startActivity(advertCreateRouter.intentForCreate(context = requireContext(), source = navigation.source))
            }
            is MainPageNavigation.Deeplink -> runCatching {
                val deeplink = Intent(Intent.ACTION_VIEW, Uri.parse(navigation.deeplink))
                startActivity(deeplink)
            }
            is MainPageNavigation.SectionGroupSelection -> {
                val fragment = sectionGroupRouter.createFragment(
                    toolbarTitle = navigation.sectionGroupItem.title,
                    sectionGroup = navigation.sectionGroupItem
                )
                replaceContentInParent(fragment, true)
            }
            is MainPageNavigation.SectionSelection -> {
                val fragment = advertListRouter.createInstance(tile = navigation.sectionItem)
                replaceContentInParent(fragment, true)
            }
            is MainPageNavigation.LatestSearchResult -> {
                val fragment = advertListRouter.createInstance(
                    searchQueryBuilder = navigation.builder,
                    initialAnalyticsSource = navigation.source,
                    latestSearchDate = navigation.latestSearchDate,
                    latestSearchId = navigation.latestSearchId,
                    latestSearchSource = navigation.latestSearchSource
                )
                replaceContentInParent(fragment, true)
            }
            is MainPageNavigation.Nps -> {
                // Only these three NPS data kinds open the dialog; every other kind is ignored.
                when (navigation.advertListNpsData) {
                    is AdvertListNpsData.CreditCalculatorCes -> showHappinessMetricsBottomSheetDialog(navigation)
                    is AdvertListNpsData.DynamicWebView -> showHappinessMetricsBottomSheetDialog(navigation)
                    is AdvertListNpsData.MainSearchListingCsat -> showHappinessMetricsBottomSheetDialog(navigation)
                    else -> Unit
                }
            }
            is MainPageNavigation.Search -> {
                val fragment = searchRouter.createInstance(
                    builder = navigation.searchQueryBuilder,
                    source = navigation.source
                )
                // The bottom bar is hidden before the search fragment replaces this page;
                // onViewCreated shows it again when this page's view is recreated.
                bottomNavigationStateListener?.onHideBottomNavigation()
                replaceContentInParent(fragment, true)
            }
        }
    }

    /**
     * Only fast-filter search results are acted on here; all other advert-list navigation events
     * fall through to Unit.
     */
    internal fun handleAdvertListNavigation(navigation: AdvertListNavigation) {
        when(navigation) {
            is AdvertListNavigation.FastFilterSearchResult -> {
                val fragment = advertListRouter.createInstance(
                    searchQueryBuilder = navigation.builder,
                    initialAnalyticsSource = navigation.initialAnalyticSource
                )
                replaceContentInParent(fragment, true)
            }
            else -> Unit
        }
    }

    /**
     * Attaches the review handler to the activity before the dialog is built, because the dialog
     * reports in-app review requests to it. A new presenter is made per dialog, and the dialog is
     * shown on childFragmentManager with no tag, so it is tied to this fragment.
     */
    private fun showHappinessMetricsBottomSheetDialog(navigation: MainPageNavigation.Nps) {
        npsInAppReviewHandler.attach(requireActivity())

        val listener = getAdvertListNpsListenerController(
            npsSource = navigation.advertListNpsData.npsSource,
            categoryId = navigation.advertListNpsData.categoryId
        )

        npsBottomSheetDialogRouter.createDialogFragment(
            dialogPageName = navigation.advertListNpsData.npsPage,
            inAppReviewData = navigation.npsReviewData,
            sectionLabel = navigation.advertListNpsData.sectionLabel,
            categoryLabel = navigation.advertListNpsData.categoryLabel
        ).apply {
            setNpsEvents(navigation.independentEvents)
            setNpsViewListener(listener)
            setInAppReviewListener(npsInAppReviewHandler)
        }.show(childFragmentManager, null)
    }

    /**
     * Cancelled or failed runs are ignored; only RESULT_OK notifies the view model.
     */
    internal fun handleCreditCalculatorWebViewResult(activityResult: ActivityResult) {
        val resultCode = activityResult.resultCode
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        mainPageViewModel.onCreditCalculatorWebViewResult()
    }

    /**
     * Handles the dynamic web view's result. An OK result carries either a category to search in
     * or an NPS event key, and anything else returns early.
     */
    internal fun handleDynamicWebViewResult(activityResult: ActivityResult) {
        val resultCode = activityResult.resultCode
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        val bundle = activityResult.data?.extras
        // Bundle.getInt returns 0 when the key is absent, so screenKey is null only when the
        // result has no extras and 0 means no category. For example, extras openFilterScreenKey=5
        // lead to handleSearchButtonClicked(listOf(5), "dynamic_web_view"), even if an NPS key is
        // also present.
        val screenKey = bundle?.getInt("openFilterScreenKey")
        val npsIndependentEventKey = bundle?.getString("npsIndependentEventKey")

        // A non-zero category id opens the search; otherwise the NPS event is forwarded
        when {
            screenKey != null && screenKey != 0 -> handleSearchButtonClicked(listOf(screenKey), "dynamic_web_view")
            // The null-or-empty check above ensures the key is non-null for !!. For example,
            // screenKey 0 with npsIndependentEventKey "abc" calls onDynamicWebViewResult("abc").
            npsIndependentEventKey.isNullOrEmpty().not() -> mainPageViewModel.onDynamicWebViewResult(npsIndependentEventKey!!)
        }
    }

    /**
     * News results carry only an NPS event key, and it is reported through the same view-model
     * entry point as dynamic web view results.
     */
    internal fun handleNewsWebViewResult(activityResult: ActivityResult) {
        val resultCode = activityResult.resultCode
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        val bundle = activityResult.data?.extras
        val npsIndependentEventKey = bundle?.getString("npsIndependentEventKey")

        if (npsIndependentEventKey.isNullOrEmpty().not()) {
            mainPageViewModel.onDynamicWebViewResult(npsIndependentEventKey!!)
        }
    }

    /**
     * Only an OK result from the motivation screen is reported to the view model.
     */
    internal fun handleMotivationResult(activityResult: ActivityResult) {
        val resultCode = activityResult.resultCode
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        mainPageViewModel.onMotivationWebViewResult()
    }

    /**
     * catIds defaults to null. In this file the only caller passes a single-element list built
     * from the web view's screen key.
     */
    private fun handleSearchButtonClicked(catIds: List<Int>? = null, source: String) {
        mainPageViewModel.onSearchClicked(catIds, source)
    }

    /**
     * Wraps the injected NPS event handler in a presenter bound to the given source and optional
     * category id. categoryId defaults to null when the NPS data carries none.
     */
    private fun getAdvertListNpsListenerController(
        npsSource: NpsSource,
        categoryId: String? = null
    ): NpsViewPresenter {
        return AdvertListNpsViewPresenter(
            source = npsSource,
            categoryId = categoryId,
            npsEventHandler = baseNpsEventHandler
        )
    }
}
