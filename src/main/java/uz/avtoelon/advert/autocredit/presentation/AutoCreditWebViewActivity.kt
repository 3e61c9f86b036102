/*
 * Shows an auto credit web page in a WebView, with a toolbar, a progress view and an error view
 * around it. A single view model, built from the "auto_credit_url" intent extra, serves as both
 * the LiveData source and the controller. The activity forwards start, refresh and back events to
 * it, and it renders the actions and screen states the view model emits. The WebView gets
 * JavaScript and DOM storage, a client built on the controller, and a script bridge built from the
 * same view model. onCreate binds views first, then wires the toolbar, WebView and observers, and
 * calls the controller's onStart last, once everything can receive its output.
 */
package uz.avtoelon.advert.autocredit.presentation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.activity.addCallback
import kz.albevo.archextension.extensions.observeNonNull
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.kolesadesign.errorview.ErrorViewWithAction
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import uz.avtoelon.R
import uz.avtoelon.advert.autocredit.domain.AutoCreditWebViewController
import uz.avtoelon.advert.autocredit.presentation.model.AutoCreditWebViewAction
import uz.avtoelon.advert.autocredit.presentation.model.AutoCreditWebViewState
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.hide
import uz.avtoelon.extensions.show
import uz.avtoelon.ui.BaseActivity

/**
 * Scripts in the loaded page reach jsCallback through a global object of this name.
 */
private const val JAVASCRIPT_INTERFACE_NAME = "androidCallbackHandler"

class AutoCreditWebViewActivity : BaseActivity() {

    private lateinit var toolbarViewGroup: ViewGroup
    private lateinit var backButton: View
    private lateinit var toolbarTitle: TextView
    private lateinit var webView: WebView
    private lateinit var progressView: View
    private lateinit var errorView: ErrorViewWithAction

    /**
     * The URL extra is handed to the view model as a constructor parameter; it is null if the
     * launching intent omits it.
     */
    private val autoCreditWebViewModel: AutoCreditWebViewModel by viewModel { getViewModelParams() }

    /**
     * This and controller are the same view model instance, seen through two contract interfaces.
     */
    private val liveDataProvider: AutoCreditWebViewContract.LiveDataProvider by lazy { autoCreditWebViewModel }
    private val controller: AutoCreditWebViewContract.Controller by lazy { autoCreditWebViewModel }

    /**
     * The view model is passed twice, once for each parameter the callback's factory expects. The
     * lazy initialisation is synchronized, so it is built once even if first read from another
     * thread.
     */
    private val jsCallback: AutoCreditWebViewJsCallback by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        parametersOf(
            autoCreditWebViewModel,
            autoCreditWebViewModel
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auto_credit_web_view)
        bindViews()
        initToolbar()
        initWebView()
        observeViewModel()
        onBackPressedDispatcher.addCallback { handleUserOnBackPressed() }
        // Passes true only on a fresh launch and false when the activity is recreated from a saved
        // bundle.
        controller.onStart(savedInstanceState == null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the WebView's back/forward history in the same bundle. It is read back in
        // onRestoreInstanceState, which runs after onCreate has already bound webView.
        webView.saveState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        webView.restoreState(savedInstanceState)
    }

    private fun bindViews() {
        toolbarViewGroup = findViewById(R.id.activity_auto_credit_web_view_toolbar)
        backButton = findViewById(R.id.layout_toolbar_autocredit_webview_back_button)
        toolbarTitle = findViewById(R.id.layout_toolbar_autocredit_webview_title)
        webView = findViewById(R.id.activity_auto_credit_web_view)
        progressView = findViewById(R.id.activity_auto_credit_web_view_progress)
        errorView = findViewById(R.id.activity_auto_credit_web_view_error_view)
        errorView.setOnRetryButtonClickListener {
            controller.onRefresh()
        }
    }

    private fun initToolbar() {
        toolbarTitle.text = getToolbarTitle()
        backButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun initWebView() {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // The cast requires the view model to also implement AutoCreditWebViewController.
        webView.webViewClient = AutoCreditWebViewClient(controller as AutoCreditWebViewController)
        webView.addJavascriptInterface(jsCallback, JAVASCRIPT_INTERFACE_NAME)
    }

    private fun observeViewModel() {
        liveDataProvider.autoCreditActionLiveData.observeOnce(this, ::handleAction)
        liveDataProvider.autoCreditWebViewStateLiveData.observeNonNull(this, ::handleWebViewState)
    }

    private fun handleUserOnBackPressed() {
        // Back first walks the WebView's own history. Only when the page has no earlier entry does
        // the controller decide what happens, for example emitting Finish.
        when {
            webView.canGoBack() -> webView.goBack()
            else -> controller.onBackPressed()
        }
    }

    /**
     * Each action maps to exactly one WebView or activity call. LoadUrl sends its extra HTTP
     * headers with the request, and evaluateJavascript ignores the script's result.
     */
    private fun handleAction(action: AutoCreditWebViewAction) = when (action) {
        is AutoCreditWebViewAction.OpenDeeplink -> openDeeplink(action.deeplink)
        is AutoCreditWebViewAction.LoadUrl -> webView.loadUrl(action.url, action.headers)
        is AutoCreditWebViewAction.EvaluateJavascript -> webView.evaluateJavascript(action.script, null)
        is AutoCreditWebViewAction.Reload -> webView.reload()
        is AutoCreditWebViewAction.Finish -> {
            // Tells the launching screen that the flow ended normally, rather than being
            // cancelled.
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Loading and Error keep the toolbar visible so its back button stays usable. Finished removes
     * the toolbar and leaves only the page on screen.
     */
    private fun handleWebViewState(state: AutoCreditWebViewState) = when(state) {
        is AutoCreditWebViewState.Loading -> {
            toolbarViewGroup.show()
            progressView.show()
            errorView.gone()
            webView.hide()
        }
        is AutoCreditWebViewState.Error -> {
            toolbarViewGroup.show()
            errorView.show()
            progressView.gone()
            webView.hide()
        }
        is AutoCreditWebViewState.Finished -> {
            toolbarViewGroup.gone()
            errorView.gone()
            progressView.gone()
            webView.show()
        }
    }

    private fun openDeeplink(deeplink: String) {
        // Failures, such as no installed app handling the URI, are swallowed so the screen stays
        // open.
        runCatching {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)))
        }
    }

    private fun getViewModelParams(): ParametersHolder = parametersOf(intent.getStringExtra("auto_credit_url"))

    /**
     * A missing title extra yields an empty toolbar title rather than null.
     */
    private fun getToolbarTitle(): String = intent.getStringExtra("auto_credit_screen_title").orEmpty()

}
