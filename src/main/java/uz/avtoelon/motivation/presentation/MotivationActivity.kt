/*
 * Hosts a web page in a WebView and turns events from MotivationViewModel into screen changes: URL
 * loads, switching between page and no-connection view, a progress bar, payment confirmation and
 * pay-later dialogs, a payment-methods bottom sheet, success screens, snackbars and finishing with
 * a result. onCreate finds the views, sets up the WebView with a JavaScript bridge and an injected
 * client that share one view model instance, subscribes to the view model's LiveData, then either
 * starts the view model or restores saved WebView state. User input such as back, retry, close and
 * dialog buttons is forwarded to the view model, which picks the next event; the activity only
 * renders it.
 */
package uz.avtoelon.motivation.presentation

import android.content.res.AssetManager
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import androidx.annotation.VisibleForTesting
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.custom_snack_bar.CustomSnackBar
import kz.albevo.custom_snack_bar.customSnackBar
import kz.albevo.custom_snack_bar.extension.icon
import kz.albevo.custom_snack_bar.extension.title
import kz.albevo.custom_snack_bar.model.SnackBarColorTheme
import kz.albevo.custom_snack_bar.model.SnackBarDuration
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import uz.avtoelon.R
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.show
import uz.avtoelon.motivation.presentation.dialog.LimitPayLaterDialogFragment
import uz.avtoelon.motivation.presentation.dialog.LimitPayLaterDialogRouter
import uz.avtoelon.motivation.presentation.model.MotivationData
import uz.avtoelon.motivation.presentation.model.MotivationScreenNavigationEvent
import uz.avtoelon.motivation.presentation.model.MotivationSnackbarData
import uz.avtoelon.motivation.presentation.model.MotivationWebViewAction
import uz.avtoelon.newpayment.ConfirmationAlertDialogRouter
import uz.avtoelon.newpayment.presentation.model.PaymentConfirmation
import uz.avtoelon.newpayment.presentation.success.PaymentSucceededFragmentRouter
import uz.avtoelon.newpayment.presentation.success.model.PaymentSucceededViewData
import uz.avtoelon.paymentmethods.presentation.PaymentMethodsBottomSheetDialogFragmentRouter
import uz.avtoelon.paymentmethods.presentation.model.PaymentDetailsViewData
import uz.avtoelon.paymentmethods.presentation.model.PaymentMethodSource
import uz.avtoelon.success.domain.model.SuccessScreenState
import uz.avtoelon.success.presentation.PostPackageAppliedSuccessScreenRouter
import uz.avtoelon.ui.BaseActivity
import uz.avtoelon.ui.fragment.BaseFragment
import uz.avtoelon.ui.widget.LoadableView

class MotivationActivity : BaseActivity(), View.OnClickListener {

    private lateinit var webView: WebView
    private lateinit var noConnectionView: View
    private lateinit var loadableView: LoadableView
    private lateinit var retryButton: Button
    private lateinit var closeButton: Button
    /**
     * Holds the pay-later dialog that is on screen so closePayLaterDialog can dismiss it; null
     * when none is shown.
     */
    private var payLaterPromptDialog: LimitPayLaterDialogFragment? = null
    /**
     * Built with the MotivationData from the intent extras; getMotivationData throws if it is
     * absent, so the first access to the view model fails in that case.
     */
    private val motivationViewModel by viewModel<MotivationViewModel> { getMotivationViewModelParameters() }
    /**
     * The client and the JavaScript bridge get the same view model through parametersOf, so page
     * navigation and script calls both report into one state holder.
     */
    private val motivationWebViewClient: WebViewClient by inject(named("url_handling_web_client")) { parametersOf(motivationViewModel) }
    private val javaScriptCallBack: MotivationWebViewJavaScriptCallBack by inject { parametersOf(motivationViewModel) }
    private val paymentSucceededFragmentRouter: PaymentSucceededFragmentRouter by inject()
    private val confirmationAlertDialogRouter: ConfirmationAlertDialogRouter by inject()
    private val paymentMethodsDialogRouter: PaymentMethodsBottomSheetDialogFragmentRouter by inject()
    private val cookieManager: CookieManager by inject()
    private val postPackageAppliedSuccessScreenRouter: PostPackageAppliedSuccessScreenRouter by inject()
    private val limitPayLaterDialogRouter: LimitPayLaterDialogRouter by inject()
    /**
     * Keeps the last success snackbar so the close handlers can dismiss it before finishing.
     */
    private var snackbar: CustomSnackBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views must be found before setupWebView touches webView, and observers are attached
        // before loadWebView starts the view model, so the handlers are in place when it begins
        // emitting.
        setContentView(R.layout.activity_motivation)
        initViews()
        setupWebView()
        observeViewModel()
        loadWebView(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the WebView's back/forward history into the same bundle; loadWebView restores it.
        webView.saveState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Goes through loadWebView, whose non-null branch restores the WebView state instead of
        // restarting the view model.
        loadWebView(savedInstanceState)
    }

    override fun onBackPressed() {
        // super is not called, so back never closes the screen directly; the view model answers
        // with a navigation or close event.
        motivationViewModel.onBackPressed()
    }

    override fun onClick(v: View?) {
        // A null view or any other id is ignored.
        when (v?.id) {
            R.id.layout_web_view_retry_button -> motivationViewModel.onRetryClick()
            R.id.layout_web_view_close_button -> motivationViewModel.onCloseClick()
        }
    }

    override fun getAssets(): AssetManager {
        return resources.assets
    }

    /**
     * Names the layout container that the base class uses for swapped-in content, such as the
     * fragment placed by handleOpenSuccessScreen.
     */
    override fun getDefaultContentContainerResId(): Int = R.id.activity_motivation_view_container

    private fun initViews() {
        webView = findViewById(R.id.layout_web_view_content)
        noConnectionView = findViewById(R.id.layout_web_view_empty_content)
        loadableView = findViewById(R.id.layout_progress_bar_top)
        retryButton = findViewById(R.id.layout_web_view_retry_button)
        closeButton = findViewById(R.id.layout_web_view_close_button)
        // Both buttons of the no-connection view share this activity as listener; onClick tells
        // them apart by id.
        retryButton.setOnClickListener(this)
        closeButton.setOnClickListener(this)
    }

    private fun setupWebView() {
        webView.settings.apply {
            // JavaScript is required for the bridge registered below; DOM storage and automatic
            // window opening are enabled for the loaded pages.
            javaScriptEnabled = true
            domStorageEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            displayZoomControls = false
        }
        // Page scripts reach javaScriptCallBack as the global androidCallbackHandler; only its
        // methods annotated with JavascriptInterface are callable.
        webView.addJavascriptInterface(javaScriptCallBack, "androidCallbackHandler")
        webView.webViewClient = motivationWebViewClient
        // Third-party cookies are accepted for this WebView only, through the injected
        // CookieManager.
        cookieManager.setAcceptThirdPartyCookies(webView, true)
    }

    private fun observeViewModel() {
        // Each stream feeds one handler; the handlers are internal so tests can call them
        // directly.
        motivationViewModel.webViewActionLiveData.observeOnce(this, this::handleWebViewAction)
        motivationViewModel.navigationLiveData.observeOnce(this, this::handleNavigationAction)
        motivationViewModel.urlLoadSuccessLiveData.observeOnce(this, this::handleUrlLoadSuccess)
        motivationViewModel.loadProgressLiveData.observeOnce(this, this::handleLoadProgress)
        motivationViewModel.successSnackBarLiveData.observeOnce(this, this::handleShowSnacbkar)
    }

    private fun loadWebView(savedInstanceState: Bundle?) {
        // Fresh start: the view model decides what to load, given whether a connection is present.
        if (savedInstanceState == null) {
            motivationViewModel.onStart(isInetConnected = isInetConnected)
        } else {
            // After recreation the saved history is restored, so the view model is not asked to
            // start again.
            webView.restoreState(savedInstanceState)
        }
    }

    @VisibleForTesting
    internal fun handleWebViewAction(webViewAction: MotivationWebViewAction) {
        // LoadUrl loads the page with its headers; Finish closes the activity.
        when (webViewAction) {
            is MotivationWebViewAction.LoadUrl -> handleLoadUrlAction(webViewAction)
            is MotivationWebViewAction.Finish -> handleFinishAction()
        }

    }

    @VisibleForTesting
    internal fun handleNavigationAction(event: MotivationScreenNavigationEvent) {
        // Every event maps to exactly one handler; ShowErrorDialog is shown as a snackbar on the
        // root view rather than a dialog.
        when (event) {
            is MotivationScreenNavigationEvent.OpenConfirmationScreenOnEnoughMoney ->
                handleOpenConfirmationOnEnoughMoney(event)
            is MotivationScreenNavigationEvent.OpenPaymentScreenOnNotEnoughMoney ->
                handleOpenPaymentOnNotEnoughMoney(event)
            is MotivationScreenNavigationEvent.OpenPostSuccessScreen -> handleOpenPostSuccessScreen()
            is MotivationScreenNavigationEvent.OpenSuccessScreen -> handleOpenSuccessScreen(event)
            is MotivationScreenNavigationEvent.OpenPackageAppliedSuccessScreen -> handleOpenPackageAppliedSuccessScreen(event)
            is MotivationScreenNavigationEvent.CloseScreen -> handleCloseScreen()
            is MotivationScreenNavigationEvent.CloseScreenWithResultCode -> handleCloseScreenWithResultCode(event.resultCode)
            is MotivationScreenNavigationEvent.ShowErrorDialog -> showSnackbar(getRootView(), event.errorText)
            is MotivationScreenNavigationEvent.ShowPayLaterDialog -> showPayLaterDialog()
            is MotivationScreenNavigationEvent.ClosePayLaterDialog -> closePayLaterDialog()
        }
    }

    @VisibleForTesting
    internal fun handleShowSnacbkar(snackbarData: MotivationSnackbarData) {
        // A short green snackbar with the text and icon from the data; the reference replaces any
        // previous one.
        snackbar = customSnackBar(activity = this, customDuration = SnackBarDuration.Short, colorTheme = SnackBarColorTheme.Green) {
            title { text = snackbarData.snackBarText }
            icon { res = snackbarData.iconRes }
        }
        snackbar?.show()
    }

    private fun handleOpenConfirmationOnEnoughMoney(event: MotivationScreenNavigationEvent.OpenConfirmationScreenOnEnoughMoney) {
        val paidPackageAmountToPay = event.paymentDetailsViewData.amountToPay
        val packageTitle = event.packageTitle
        // The dialog shows the package title and amountToPay; cancelling does nothing, leaving the
        // user on the page.
        val conformation = PaymentConfirmation.Package(packageTitle, paidPackageAmountToPay)
        confirmationAlertDialogRouter.createConfirmationAlertDialogWithConformation(
            context = this,
            confirmation = conformation,
            resources = resources,
            onApprove = { onPaymentConfirmed(event.paymentDetailsViewData, true) },
            onCancel = { /* do nothing */ }).show()
        // Runs right after the dialog is shown, whether or not the user later approves.
        motivationViewModel.onConfirmationDialogShown(event.paymentDetailsViewData)
    }

    /**
     * Reports the confirmed payment first, then the approve click when it came from the dialog;
     * the only caller passes true.
     */
    private fun onPaymentConfirmed(paymentDetailsViewData: PaymentDetailsViewData, isFromConfirmationDialog: Boolean) {
        motivationViewModel.onPaidPackagePaymentConfirmed(paymentDetailsViewData)
        if (isFromConfirmationDialog) {
            motivationViewModel.onConfirmationDialogApproveButtonClicked(paymentDetailsViewData)
        }
    }

    private fun showPayLaterDialog() {
        // The router may return null, in which case payLaterPromptDialog becomes null and show is
        // skipped.
        val payLaterDialog = limitPayLaterDialogRouter.createDialogFragment()

        payLaterDialog?.apply {
            // Both buttons only notify the view model; it replies with ClosePayLaterDialog or
            // another event.
            setPayLaterButtonCallback {
                motivationViewModel.onLimitDialogPayLaterSelected()
            }
            setPayNowButtonCallback {
                motivationViewModel.onLimitDialogPayNowSelected()
            }
        }
        payLaterPromptDialog = payLaterDialog

        payLaterPromptDialog?.show(supportFragmentManager, null)
    }

    private fun closePayLaterDialog() {
        // Clearing after dismiss makes a repeated close a no-op.
        payLaterPromptDialog?.dismiss()
        payLaterPromptDialog = null
    }

    private fun handleOpenPaymentOnNotEnoughMoney(event: MotivationScreenNavigationEvent.OpenPaymentScreenOnNotEnoughMoney) {
        // The sheet gets the payment details, NativePost or Default from isFromPostAdvert, and
        // both sources read again from the intent's MotivationData.
        val bottomSheetPaymentMethodFragment = paymentMethodsDialogRouter.createFragment(
            paymentDetailsViewData = event.paymentDetailsViewData,
            paymentMethodSource = getPaymentMethodSource(event.isFromPostAdvert),
            motivationSource = getMotivationData().source,
            postSource = getMotivationData().postSource
        )
        bottomSheetPaymentMethodFragment.show(supportFragmentManager, null)
    }

    private fun handleOpenPostSuccessScreen() {
        // Only finishes; no result code is set here.
        finish()
    }

    private fun handleOpenSuccessScreen(event: MotivationScreenNavigationEvent.OpenSuccessScreen) {
        val paymentSucceededViewData = PaymentSucceededViewData(event.paymentDetailsViewData, motivationSource = event.motivationSource)
        val paymentSucceededFragment = paymentSucceededFragmentRouter.createFragment(paymentSucceededViewData)
        // The cast throws ClassCastException if the router's fragment is not a BaseFragment.
        replaceContent(paymentSucceededFragment as BaseFragment, false)
    }

    private fun handleOpenPackageAppliedSuccessScreen(event: MotivationScreenNavigationEvent.OpenPackageAppliedSuccessScreen) {
        startActivity(
            postPackageAppliedSuccessScreenRouter.createIntent(
                context = this,
                state = SuccessScreenState.PackageAppliedPost,
                appliedPaidPackageName = event.appliedPaidPackageName,
                postSource = getMotivationData().postSource
            )
        )
        // Result 6 is set before finish so the caller receives it after the success screen has
        // been started.
        setResult(6)
        finish()
    }

    private fun handleCloseScreen() {
        // Dismissed first so the snackbar does not outlive the activity that created it.
        snackbar?.dismiss()
        finish()
    }

    private fun handleCloseScreenWithResultCode(resultCode: Int) {
        snackbar?.dismiss()
        // The view model supplies the code; it must be set before finish to reach the caller.
        setResult(resultCode)
        finish()
    }

    @VisibleForTesting
    internal fun handleUrlLoadSuccess(isUrlLoaded: Boolean) {
        // true shows the page; false hides it and shows the no-connection view with retry and
        // close.
        if (isUrlLoaded) {
            showWebView()
        } else {
            hideWebView()
        }
    }

    @VisibleForTesting
    internal fun handleLoadProgress(isLoading: Boolean) {
        // Drives the top progress bar from the view model's loading state.
        if (isLoading) {
            loadableView.startLoading()
        } else {
            loadableView.stopLoading()
        }
    }

    private fun handleFinishAction() {
        finish()
    }

    private fun handleLoadUrlAction(webViewAction: MotivationWebViewAction.LoadUrl) {
        // Headers come with the action, so each load can carry its own request headers.
        webView.loadUrl(webViewAction.url, webViewAction.headers)
    }

    private fun showWebView() {
        // Page and no-connection view are always toggled together, so only one is visible.
        webView.show()
        noConnectionView.gone()
    }

    private fun hideWebView() {
        webView.gone()
        noConnectionView.show()
    }

    private fun getMotivationViewModelParameters() = parametersOf(getMotivationData())

    private fun getMotivationData(): MotivationData {
        // A missing extra, missing extras or a value of another type all give null through as?,
        // which then throws.
        return intent?.extras?.getSerializable("motivation_data") as? MotivationData
            ?: throw IllegalArgumentException("MotivationData cannot be null")
    }

    /**
     * Post-advert flows use NativePost; every other flow uses Default.
     */
    private fun getPaymentMethodSource(isFromPostAdvert: Boolean): PaymentMethodSource =
        if (isFromPostAdvert) PaymentMethodSource.NativePost else PaymentMethodSource.Default
}
