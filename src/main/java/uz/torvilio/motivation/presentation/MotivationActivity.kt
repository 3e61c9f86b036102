/*
 * Shows a web page inside a WebView and lets MotivationViewModel decide what it loads, when the
 * screen closes and where the user goes next. Page events reach the view model through an injected
 * WebViewClient and through a JavaScript bridge that page scripts call as androidCallbackHandler.
 * The view model replies on four LiveData streams: web view actions, navigation events, load
 * result and load progress, each with its own handler here. onCreate must bind the views and
 * configure the WebView before it observes and starts loading, because the handlers use those
 * views. On a fresh start the view model picks the URL, and after recreation the WebView restores
 * its own saved state.
 */
package uz.torvilio.motivation.presentation

import android.content.res.AssetManager
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import kz.albevo.archextension.extensions.observeOnce
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import uz.torvilio.R
import uz.torvilio.aps.apsservicepack.CommentPostApsPackageAppliedRouter
import uz.torvilio.extensions.gone
import uz.torvilio.extensions.show
import uz.torvilio.motivation.presentation.callback.MotivationWebViewJavaScriptCallBack
import uz.torvilio.motivation.presentation.model.MotivationScreenNavigationEvent
import uz.torvilio.motivation.presentation.model.MotivationWebViewAction
import uz.torvilio.payment.PaymentRouter
import uz.torvilio.success.presentation.PostApsPackageAppliedRouter
import uz.torvilio.ui.BaseActivity
import uz.torvilio.ui.widget.LoadableView

class MotivationActivity : BaseActivity(), View.OnClickListener {

    private val motivationViewModel by viewModel<MotivationViewModel>()
    /**
     * The WebViewClient and the JavaScript callback both receive this same view model through
     * parametersOf, so events from either path change the state that this activity observes.
     */
    private val motivationWebViewClient by inject<WebViewClient>(named("url_handling_web_client")) {
        parametersOf(motivationViewModel)
    }
    private val javaScriptCallBack by inject<MotivationWebViewJavaScriptCallBack> {
        parametersOf(motivationViewModel)
    }
    private val postApsPackageAppliedRouter by inject<PostApsPackageAppliedRouter>()
    private val commentPostApsPackageAppliedRouter by inject<CommentPostApsPackageAppliedRouter>()
    private val paymentRouter by inject<PaymentRouter>()

    /**
     * Assigned in initViews; reading any of these views before onCreate has called it throws an
     * exception.
     */
    private lateinit var webView: WebView
    private lateinit var noConnectionView: View
    private lateinit var loadableView: LoadableView
    private lateinit var retryButton: Button
    private lateinit var closeButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_motivation)

        // Views are bound first, then the WebView is configured, then the observers are attached,
        // and only then does loading start, so nothing the view model emits reaches an unbound
        // view or is missed.
        initViews()
        setupWebView()
        observeViewModel()
        loadWebView(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        motivationViewModel.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the WebView's history into the same bundle that loadWebView later passes to
        // restoreState.
        webView.saveState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        loadWebView(savedInstanceState)
    }

    /**
     * super is not called, so Back never closes the screen by itself; it closes only when the view
     * model sends a Finish action or a CloseScreen event.
     */
    override fun onBackPressed() {
        motivationViewModel.onBackPressed()
    }

    override fun onClick(view: View?) {
        // A null view or any other id falls through with no action.
        when (view?.id) {
            R.id.layout_web_view_retry_button -> motivationViewModel.onRetryClick()
            R.id.layout_web_view_close_button -> motivationViewModel.onCloseClick()
        }
    }

    override fun getAssets(): AssetManager {
        return resources.assets
    }

    private fun initViews() {
        webView = findViewById(R.id.layout_web_view_content)
        noConnectionView = findViewById(R.id.layout_web_view_empty_content)
        loadableView = findViewById<View>(R.id.layout_progress_bar_top) as LoadableView
        retryButton = findViewById(R.id.layout_web_view_retry_button)
        closeButton = findViewById(R.id.layout_web_view_close_button)

        retryButton.setOnClickListener(this)
        closeButton.setOnClickListener(this)
    }

    private fun setupWebView() {
        // JavaScript must be enabled for page scripts to run and reach the bridge registered
        // below, and DOM storage lets the page use localStorage.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.displayZoomControls = false
        // The methods of javaScriptCallBack become callable from page JavaScript under this name;
        // it is registered before any URL is loaded so the first page can already use it.
        webView.addJavascriptInterface(javaScriptCallBack, "androidCallbackHandler")
        webView.webViewClient = motivationWebViewClient
    }

    private fun observeViewModel() {
        with(motivationViewModel) {
            // Each stream is sent to one handler below, with this activity as the lifecycle owner.
            webViewActionLiveData.observeOnce(this@MotivationActivity, ::handleWebViewAction)
            navigationLiveData.observeOnce(this@MotivationActivity, ::handleNavigationAction)
            urlLoadSuccessLiveData.observeOnce(this@MotivationActivity, ::handleUrlLoadSuccess)
            loadProgressLiveData.observeOnce(this@MotivationActivity, ::handleLoadProgress)
        }
    }

    private fun loadWebView(savedInstanceState: Bundle?) {
        // A null bundle means a fresh start: the view model gets the current connection flag from
        // BaseActivity and chooses what to load. Otherwise the saved history is restored and the
        // view model is not asked.
        if (savedInstanceState == null) {
            motivationViewModel.onStart(isInetConnected)
        } else {
            webView.restoreState(savedInstanceState)
        }
    }

    private fun handleWebViewAction(webViewAction: MotivationWebViewAction) {
        when (webViewAction) {
            is MotivationWebViewAction.LoadUrl -> handleLoadUrlAction(webViewAction)
            is MotivationWebViewAction.Finish -> handleFinishAction()
        }
    }

    private fun handleNavigationAction(event: MotivationScreenNavigationEvent) {
        when (event) {
            is MotivationScreenNavigationEvent.OpenPaymentScreen -> handleOpenPayment(event)
            is MotivationScreenNavigationEvent.OpenPostSuccessScreen -> handleOpenPostSuccessScreen(
                event
            )
            is MotivationScreenNavigationEvent.OpenCommentPostSuccessScreen -> handleOpenCommentPostSuccessScreen(
                event
            )
            is MotivationScreenNavigationEvent.CloseScreen -> handleCloseScreen()
            is MotivationScreenNavigationEvent.ShowErrorDialog -> showSnackbar(
                getRootView(),
                event.errorText
            )
        }
    }

    private fun handleOpenPayment(event: MotivationScreenNavigationEvent.OpenPaymentScreen) {
        // The payment screen opens on top of this one without finishing it, unlike the two success
        // screens below.
        startActivity(
            paymentRouter.newIntent(
                this,
                event.advert,
                event.paidPackage,
                event.chosenServices,
                true,
                event.advertPostType
            )
        )
    }

    private fun handleOpenPostSuccessScreen(event: MotivationScreenNavigationEvent.OpenPostSuccessScreen) {
        startActivity(
            postApsPackageAppliedRouter.createIntent(
                this,
                event.appliedPaidPackage,
                event.advertStatus
            )
        )
        // Finishing after the success screen starts means pressing Back there does not return to
        // this page.
        finish()
    }

    private fun handleOpenCommentPostSuccessScreen(event: MotivationScreenNavigationEvent.OpenCommentPostSuccessScreen) {
        startActivity(
            commentPostApsPackageAppliedRouter.createIntent(
                this,
                event.advertId,
                event.appliedPaidPackage
            )
        )
        finish()
    }

    private fun handleCloseScreen() {
        finish()
    }

    private fun handleUrlLoadSuccess(isLoaded: Boolean) {
        // False hides the WebView and shows the no-connection layout, whose retry and close
        // buttons lead back to the view model through onClick.
        if (isLoaded) {
            showWebView()
        } else {
            hideWebView()
        }
    }

    private fun handleLoadProgress(isLoading: Boolean) {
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
        // Loads the URL with extra HTTP request headers supplied by the view model.
        webView.loadUrl(webViewAction.url, webViewAction.headers)
    }

    private fun showWebView() {
        webView.show()
        noConnectionView.gone()
    }

    private fun hideWebView() {
        webView.gone()
        noConnectionView.show()
    }
}
