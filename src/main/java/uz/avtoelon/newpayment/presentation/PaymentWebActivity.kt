/*
 * Hosts a payment page in a WebView and switches to native result screens once the payment view
 * model reports an outcome. The web view client, chrome client, JavaScript bridge and native app
 * launcher are all given PaymentWebViewModel. The activity observes that view model's LiveData to
 * toggle the toolbar and progress bar, load URLs and navigate. It also uses that LiveData to swap
 * the web view for a success, failure or error fragment in the same container. Every decision
 * reads intent extras written by PaymentWebActivityRouter: URL, toolbar label, chosen payment
 * details, payment method source, motivation source and cabinet-limit flag. Outcomes that end the
 * screen are returned to the caller as activity result codes before finish.
 */
package uz.avtoelon.newpayment.presentation

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.sdk.util.extension.view.setVisible
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import uz.avtoelon.R
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.hide
import uz.avtoelon.extensions.show
import uz.avtoelon.main.MainRouter
import uz.avtoelon.motivation.presentation.model.MotivationSource
import uz.avtoelon.newpayment.analytics.PaymentWebViewJavaScriptCallback
import uz.avtoelon.newpayment.presentation.failed.PaymentFailedFragmentRouter
import uz.avtoelon.newpayment.presentation.failed.WebViewNoConnectionErrorFragment
import uz.avtoelon.newpayment.presentation.failed.WebViewRestErrorsFragment
import uz.avtoelon.newpayment.presentation.model.ChosenPaymentMethodDetails
import uz.avtoelon.newpayment.presentation.model.PaymentResultPage
import uz.avtoelon.newpayment.presentation.model.PaymentWebNavigation
import uz.avtoelon.newpayment.presentation.model.PaymentWebState
import uz.avtoelon.newpayment.presentation.model.PaymentWebToolbarState
import uz.avtoelon.newpayment.presentation.model.PaymentWebViewAction
import uz.avtoelon.newpayment.presentation.success.PaymentSucceededFragmentRouter
import uz.avtoelon.newpayment.presentation.success.model.PaymentSucceededViewData
import uz.avtoelon.paymentmethods.presentation.model.PaymentMethodSource
import uz.avtoelon.success.domain.model.SuccessScreenState
import uz.avtoelon.success.presentation.PostPackageAppliedSuccessScreenRouter
import uz.avtoelon.ui.BaseActivity
import uz.avtoelon.ui.fragment.BaseFragment
import uz.avtoelon.web.FileExtensionsFactory

@Suppress("TooManyFunctions")
class PaymentWebActivity : BaseActivity() {

    /**
     * parametersOf passes these values in order. They are the chosen payment details (nullable
     * here, unlike getChosenPaymentDetailsViewDataFromIntent, which throws), the NativePost flag
     * and the start URL.
     */
    private val viewModel: PaymentWebViewModel by viewModel {
        parametersOf(
            intent?.extras?.getParcelable<Parcelable>("web_activity_chosen_payment_method_details"),
            isPostAdvert(),
            getUrlToLoad()
        )
    }

    private val paymentResultPageViewModel: PaymentResultPageViewModel by viewModel()

    /**
     * Resolved from the Koin scope as soon as the activity object is constructed, unlike the by
     * inject fields, which resolve lazily on first use.
     */
    private val paymentResultUrlChecker: PaymentResultUrlChecker = getKoinScope().get()

    private val fileExtensionsFactory: FileExtensionsFactory = getKoinScope().get()

    /**
     * Built with the view model so page scripts can report to it; initWebView registers it on the
     * page as androidCallbackHandler.
     */
    private val javaScriptCallBack: PaymentWebViewJavaScriptCallback by inject(
        named("payment_web_view_javaScript_callback")
    ) {
        parametersOf(viewModel)
    }

    /**
     * Also bound to the view model and handed to PaymentWebViewClient in initWebView.
     */
    private val nativeAppLauncher: NativeAppLauncher by inject { parametersOf(viewModel) }

    private val paymentSucceededFragmentRouter: PaymentSucceededFragmentRouter by inject()

    private val paymentFailedFragmentRouter: PaymentFailedFragmentRouter by inject()

    private val mainActivityRouter: MainRouter by inject()

    private val postPackageAppliedSuccessScreenRouter: PostPackageAppliedSuccessScreenRouter by inject()

    private lateinit var webView: WebView

    private lateinit var fragmentContainer: ViewGroup

    private lateinit var toolbar: Toolbar

    private lateinit var progressBar: View

    /**
     * viewModel.onStart runs last, after the layout, views, web view clients and all observers are
     * set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_payment_web)
        initViews()
        viewModel.onStart()
    }

    /**
     * Saves the WebView history, the start URL and the current payment state; the state is null
     * when nothing has been emitted yet.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView.saveState(outState)
        outState.putString("url", getUrlToLoad())
        outState.putSerializable("payment_state_key", viewModel.paymentWebStateLiveData.value)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // After the history is restored, the start URL is loaded again, or an empty string if none
        // was saved. The saved state goes back to the view model only when it casts to
        // PaymentWebState.
        webView.restoreState(savedInstanceState)
        val urlToLoad = savedInstanceState.getString("url").orEmpty()
        webView.loadUrl(urlToLoad)
        val paymentWebState = savedInstanceState.getSerializable("payment_state_key") as? PaymentWebState
        paymentWebState?.let(viewModel::onRestoreState)
    }

    override fun onBackPressed() {
        // The view model is told about every back press, including those triggered by ClosePage
        // navigation, before the default back handling runs.
        viewModel.onBackClicked()
        super.onBackPressed()
    }

    private fun initViews() {
        fragmentContainer = findViewById(R.id.activity_new_payment_web_container)
        progressBar = findViewById(R.id.activity_new_payment_web_progress_bar)
        initToolbar()
        initWebView()
        observeViewModel()
    }

    private fun initToolbar() {
        toolbar = findViewById(R.id.activity_new_payment_web_toolbar)
        toolbar.navigationIcon = getNavIcon()
        toolbar.title = getToolbarLabel()
        toolbar.setNavigationOnClickListener {
            onNavigationBackPressed()
        }
    }

    /**
     * The toolbar arrow sends the same notification as a back press, then finishes directly
     * instead of going through onBackPressed.
     */
    private fun onNavigationBackPressed() {
        viewModel.onBackClicked()
        finish()
    }

    private fun getNavIcon(): Drawable? = ContextCompat.getDrawable(
        this,
        kz.albevo.message.R.drawable.ic_arrow_back_black
    )

    private fun getToolbarLabel(): String = intent.extras?.getString("toolbar_label").orEmpty()

    /**
     * A missing extra, or a value of another type, falls back to PaymentMethodSource.Default.
     */
    private fun getPaymentMethodSource(): PaymentMethodSource = intent.extras
        ?.getSerializable("payment_method_source") as? PaymentMethodSource ?: PaymentMethodSource.Default

    private fun getIsCabinetLimitPayAdvert(): Boolean = intent.extras?.getBoolean("is_cabinet_limit_pay_web_activity")
        ?: false

    private fun getMotivationSource(): MotivationSource =
        intent?.getSerializableExtra("motivation_source") as? MotivationSource
            ?: MotivationSource.NoSource

    /**
     * JavaScript and DOM storage are enabled for the payment page, and zoom works by gesture with
     * the on-screen controls hidden. The client receives the start URL and the result URL checker,
     * and page progress reaches the view model through the chrome client.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        webView = findViewById(R.id.activity_new_payment_web_view)
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        webSettings.domStorageEnabled = true
        webView.webViewClient = PaymentWebViewClient(
            paymentWebViewController = viewModel,
            paymentResultUrlChecker = paymentResultUrlChecker,
            nativeAppLauncher = nativeAppLauncher,
            webActivityFormUrl = getUrlToLoad(),
            fileExtensionsFactory = fileExtensionsFactory
        )
        webView.webChromeClient = PaymentWebChromeClient(progressChangeController = viewModel)
        webView.addJavascriptInterface(javaScriptCallBack, "androidCallbackHandler")
    }

    private fun observeViewModel() {
        viewModel.toolbarLiveData.observe(this, ::handleToolbarVisibility)
        viewModel.navigationLiveData.observe(this, ::handleNavigation)
        viewModel.paymentWebStateLiveData.observe(this, ::handlePaymentWebStateChange)
        viewModel.isLoadingLiveData.observe(this, ::handleIsLoading)
        // The web view action and the result-page click use the observeOnce extension; the other
        // four streams use plain observe.
        viewModel.paymentWebViewActionLiveDate.observeOnce(this, ::handlePaymentWebViewAction)
        paymentResultPageViewModel.paymentResultButtonClickedLiveData.observeOnce(
            this,
            ::handlePaymentResultButtonClicked
        )
    }

    /**
     * An absent extra gives an empty string, which the view model, the web client and the saved
     * state then receive.
     */
    private fun getUrlToLoad(): String = intent.extras?.getString("url_to_load").orEmpty()

    private fun handleToolbarVisibility(state: PaymentWebToolbarState) {
        when (state) {
            is PaymentWebToolbarState.Show -> showToolbar()
            is PaymentWebToolbarState.Hide -> hideToolbar()
        }
    }

    private fun handleNavigation(navigation: PaymentWebNavigation) {
        // ClosePage goes through onBackPressed, so the view model is notified as well;
        // RetryOtherMethod finishes with the failure result code.
        when (navigation) {
            is PaymentWebNavigation.MainPage -> openMainPage()
            is PaymentWebNavigation.ClosePage -> onBackPressed()
            is PaymentWebNavigation.DialScreen -> openDialScreen(navigation.url)
            is PaymentWebNavigation.NativeApp -> openNativeAppLaunch(navigation.url)
            is PaymentWebNavigation.RetryOtherMethod -> handleWebPaymentResultFailed()
        }
    }

    /**
     * NEW_TASK lets the external app start in its own task. When no installed activity can handle
     * the URL, the request is silently dropped.
     */
    private fun openNativeAppLaunch(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, url.toUri()).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    private fun openDialScreen(url: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = url.toUri()
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // With no dialer app installed, nothing happens.
        }
    }

    /**
     * NEW_TASK with CLEAR_TASK clears the task before the main page starts, so this activity is
     * not finished explicitly.
     */
    private fun openMainPage() {
        val intent = mainActivityRouter.createIntent(this)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    private fun handlePaymentWebStateChange(paymentWebState: PaymentWebState) {
        when (paymentWebState) {
            is PaymentWebState.PaymentSuccess -> handlePaymentSuccess()
            is PaymentWebState.PaymentFailed -> handlePaymentFailed()
            is PaymentWebState.ErrorNoConnection -> handleErrorNoConnection()
            is PaymentWebState.OtherError -> handleOtherError()
            is PaymentWebState.Reload -> handleReload(paymentWebState)
        }
    }

    private fun handlePaymentSuccess() {
        // Branch order decides the screen. Motivation NewAdvert with NativePost takes the first
        // branch and opens the package-applied screen. NewAdvert with WebViewPost skips it and
        // returns RESULT_FIRST_USER. NoSource with Default shows the success fragment in place.
        when {
            shouldShowPackageAppliedSuccessScreen() && !isPostWebViewAdvert() -> handleOpenPackageAppliedSuccessScreen()

            isPostAdvert() || isPostWebViewAdvert() -> handleWebPaymentResultSuccess()

            else -> {
                toolbar.gone()
                // Throws IllegalArgumentException if the chosen payment details extra is missing.
                val data = getChosenPaymentDetailsViewDataFromIntent().let {
                    PaymentSucceededViewData(
                        paymentDetailsViewData = it.paymentDetails,
                        paymentMethod = it.paymentMethod,
                        paymentSource = it.paymentSource,
                        motivationSource = getMotivationSource()
                    )
                }
                // The cabinet-limit flag only picks which success fragment the router builds; both
                // receive the same data.
                if (getIsCabinetLimitPayAdvert()) {
                    showFragment(paymentSucceededFragmentRouter.createCabinetLimitPaySucceededFragment(data))
                } else {
                    showFragment(paymentSucceededFragmentRouter.createFragment(data))
                }
                switchFromWebViewToFragment()
            }
        }
    }

    private fun handleOpenPackageAppliedSuccessScreen() {
        startActivity(
            postPackageAppliedSuccessScreenRouter.createIntent(
                context = this,
                appliedPaidPackageName = getChosenPaymentDetailsViewDataFromIntent().paymentDetails.paidPackageName,
                state = SuccessScreenState.PackageAppliedPost,
                postSource = getPostAdvertSource()
            )
        )
        // Result code 6 differs from RESULT_FIRST_USER and RESULT_OK, the codes used by the other
        // finishing paths.
        setResult(6)
        finish()
    }

    private fun handleWebPaymentResultSuccess() {
        // Success returns RESULT_FIRST_USER while the failure path below returns RESULT_OK, so
        // callers must compare against these exact codes.
        setResult(RESULT_FIRST_USER)
        finish()
    }

    private fun handleWebPaymentResultFailed() {
        setResult(RESULT_OK)
        finish()
    }

    private fun handlePaymentFailed() {
        // Unlike the two error states, a failed payment also hides the toolbar and shows the
        // failed fragment with its title.
        hideToolbar()
        showFragment(
            fragment = paymentFailedFragmentRouter.createFragment(
                shouldShowTitle = SHOW_TITLE,
                chosenPaymentMethodDetails = getChosenPaymentDetailsViewDataFromIntent()
            )
        )
        switchFromWebViewToFragment()
    }

    private fun handleErrorNoConnection() {
        showFragment(WebViewNoConnectionErrorFragment())
        switchFromWebViewToFragment()
    }

    private fun handleOtherError() {
        showFragment(WebViewRestErrorsFragment())
        switchFromWebViewToFragment()
    }

    private fun handleReload(paymentWebState: PaymentWebState.Reload) {
        // A reload is ignored while offline, leaving the current screen as it is. Otherwise the
        // URL loads with its headers and the web view is shown again.
        if (!isInetConnected()) return
        handleLoadUrl(paymentWebState.url, paymentWebState.headers)
        switchFromFragmentToWebView()
    }

    private fun showToolbar() {
        toolbar.show()
    }

    private fun hideToolbar() {
        toolbar.gone()
    }

    private fun handleIsLoading(isLoading: Boolean) {
        progressBar.setVisible(isLoading)
    }

    private fun handlePaymentWebViewAction(webViewAction: PaymentWebViewAction) {
        when (webViewAction) {
            is PaymentWebViewAction.LoadUrl -> handleLoadUrl(
                url = webViewAction.url,
                headers = webViewAction.headers
            )
        }
    }

    private fun handleLoadUrl(url: String, headers: Map<String, String>) {
        webView.loadUrl(url, headers)
    }

    private fun handlePaymentResultButtonClicked(paymentResultPage: PaymentResultPage) {
        // Only the success and failed pages finish the activity; any other page value is ignored.
        when (paymentResultPage) {
            PaymentResultPage.PAGE_SUCCESS_PAYMENT -> handleWebPaymentResultSuccess()
            PaymentResultPage.PAGE_FAILED_PAYMENT -> handleWebPaymentResultFailed()
            else -> {
            }
        }
    }

    private fun showFragment(fragment: BaseFragment) {
        // Skips the transaction once the fragment manager is destroyed, so a late state change
        // does not touch a destroyed manager.
        if (supportFragmentManager.isDestroyed) return
        replaceContent(R.id.activity_new_payment_web_container, fragment, false)
    }

    private fun switchFromWebViewToFragment() {
        fragmentContainer.show()
        webView.hide()
    }

    private fun switchFromFragmentToWebView() {
        fragmentContainer.gone()
        webView.show()
    }

    private fun getChosenPaymentDetailsViewDataFromIntent(): ChosenPaymentMethodDetails {
        return intent.getParcelableExtra("web_activity_chosen_payment_method_details")
            ?: throw IllegalArgumentException()
    }

    /**
     * True only for the four motivation sources listed; NoSource and any other source give false.
     */
    private fun shouldShowPackageAppliedSuccessScreen() = listOf(
        MotivationSource.NewAdvert,
        MotivationSource.EditAdvert,
        MotivationSource.EditDraftAdvert,
        MotivationSource.EditRejectedAdvert
    ).contains(getMotivationSource())

    /**
     * Null when the caller passed no post source, and forwarded as null to the package-applied
     * screen.
     */
    private fun getPostAdvertSource(): String? = intent.getStringExtra("source")

    private fun isPostWebViewAdvert(): Boolean = getPaymentMethodSource() == PaymentMethodSource.WebViewPost

    private fun isPostAdvert(): Boolean = getPaymentMethodSource() == PaymentMethodSource.NativePost
}

private const val PAYMENT_STATE_KEY = "payment_state_key"

private const val SHOW_TITLE = true
