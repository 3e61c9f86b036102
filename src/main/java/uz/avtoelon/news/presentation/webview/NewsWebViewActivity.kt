/*
 * Shows a news page in a WebView driven by a view model built from the launching intent's path,
 * query map and source. The view model publishes a state, which picks one of the progress, error
 * or web view to show, and actions that the activity runs on the web view or as new activities.
 * Page loads, load errors and JavaScript messages flow back to that view model through the web
 * view client and JS interface, as do retry and back presses. SMS retrieval starts on first
 * creation; its receiver is registered only while resumed and forwards message text to the view
 * model.
 */
package uz.avtoelon.news.presentation.webview

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.activity.addCallback
import androidx.core.app.ShareCompat
import kz.albevo.archextension.extensions.observeNonNull
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.authentication.sms.SmsCodeBroadcastReceiver
import kz.albevo.authentication.sms.SmsListener
import kz.albevo.kolesadesign.errorview.ErrorViewWithAction
import kz.albevo.network.domain.ConnectionStatusProvider
import kz.albevo.permissions.worker.PermissionSettingsRouter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import uz.avtoelon.R
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.hide
import uz.avtoelon.extensions.show
import uz.avtoelon.news.domain.NewsWebViewController
import uz.avtoelon.news.presentation.advertlist.model.NewsWebViewSource
import uz.avtoelon.news.presentation.webview.model.NewsWebViewAction
import uz.avtoelon.news.presentation.webview.model.NewsWebViewState
import uz.avtoelon.postwebview.presentation.PostWebViewSmsRetriever
import uz.avtoelon.ui.BaseActivity

/**
 * Same value as the private NPS_INDEPENDENT_EVENT_KEY that handleNewsWebViewFinish puts the result
 * extra under.
 */
const val NEWS_WEB_VIEW_NPS_INDEPENDENT_EVENT_KEY = "npsIndependentEventKey"
private const val JAVASCRIPT_INTERFACE_NAME = "androidCallbackHandler"

internal class NewsWebViewActivity : BaseActivity() {

    /**
     * Assigned in bindViews, which must run before anything else touches them.
     */
    private lateinit var webView: WebView
    private lateinit var progressView: View
    private lateinit var errorView: ErrorViewWithAction

    /**
     * Created through Koin with parameters that getViewModelParams reads from the intent extras.
     */
    private val newsWebViewModel: NewsWebViewModel by viewModel { getViewModelParams() }

    /**
     * Both properties are the same view model: its read side here and its input side on the next
     * line.
     */
    private val liveDataProvider: NewsWebViewContract.LiveDataProvider by lazy { newsWebViewModel }
    private val controller: NewsWebViewContract.Controller by lazy { newsWebViewModel }

    /**
     * Resolved with the view model passed as both Koin parameters.
     */
    private val jsCallback: NewsWebViewJsCallback by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        parametersOf(newsWebViewModel, newsWebViewModel)
    }
    private val permissionSettingsRouter: PermissionSettingsRouter by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val connectionStatusProvider: ConnectionStatusProvider by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val newsWebTrackedErrorCodesProvider: NewsWebTrackedErrorCodesProvider by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    private val smsReceiverListener: SmsListener by lazy { initSmsReceiverListener() }
    private val smsCodeBroadcastReceiver: SmsCodeBroadcastReceiver by lazy { SmsCodeBroadcastReceiver() }
    private val broadcastReceiverFilter: IntentFilter by lazy {
        IntentFilter().apply { addAction(BROADCAST_RECEIVER_FILTER_ACTION) }
    }

    /**
     * Views are bound before the web view and observers use them, and controller.onCreate runs
     * last, once everything is in place. SMS retrieval starts only without saved state, so a
     * recreated activity does not start it again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_web_view)
        bindViews()
        initWebView()
        observeViewModel()
        if (savedInstanceState == null) enableSmsRetrieving()
        onBackPressedDispatcher.addCallback { handleUserOnBackPressed() }
        controller.onCreate()
    }

    /**
     * Paired with onPause; unregistering a receiver that was never registered throws
     * IllegalArgumentException, so the two must stay matched.
     */
    override fun onResume() {
        super.onResume()
        registerSmsReceiverManager()
    }

    override fun onPause() {
        super.onPause()
        unregisterSmsReceiverManager()
    }

    private fun bindViews() {
        webView = findViewById(R.id.activity_news_webview_web_view)
        progressView = findViewById(R.id.activity_news_webview_progress)
        errorView = findViewById(R.id.activity_news_webview_error_view)
        errorView.setOnRetryButtonClickListener { controller.onRefresh() }
    }

    private fun initWebView() {
        // JavaScript must be on for page scripts to reach the interface added below.
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        // The cast always succeeds because NewsWebViewContract.Controller extends
        // NewsWebViewController.
        webView.webViewClient =
            NewsWebViewClient(controller as NewsWebViewController, connectionStatusProvider, newsWebTrackedErrorCodesProvider)
        webView.webChromeClient = NewsWebViewFullScreenChromeClient(this)
        // Page scripts reach jsCallback as a global object under JS_CALLBACK_HANDLER_NAME.
        webView.addJavascriptInterface(jsCallback, JS_CALLBACK_HANDLER_NAME)
    }

    private fun observeViewModel() {
        liveDataProvider.newsWebViewActionLiveData.observeOnce(this, ::handleAction)
        liveDataProvider.newsWebViewStateLiveData.observeNonNull(this, ::handleWebViewState)
    }

    private fun handleAction(action: NewsWebViewAction) {
        // The JavaScript result is dropped because no callback is passed; ShowAppSettings opens
        // the intent built by permissionSettingsRouter.
        when (action) {
            is NewsWebViewAction.LoadUrl -> webView.loadUrl(action.url, action.headers)
            is NewsWebViewAction.Reload -> webView.reload()
            is NewsWebViewAction.Finish -> handleNewsWebViewFinish(action.independentEvent)
            is NewsWebViewAction.OpenDeeplink -> openDeeplink(action.deeplink)
            is NewsWebViewAction.EvaluateJavascript -> webView.evaluateJavascript(action.script, null)
            is NewsWebViewAction.ShowAppSettings -> startActivity(permissionSettingsRouter.createIntent(this))
            is NewsWebViewAction.ShareLink -> shareLink(action.link, action.mimeType)
        }
    }

    private fun handleWebViewState(state: NewsWebViewState) {
        // Each state shows exactly one of the three views and hides the other two.
        when (state) {
            is NewsWebViewState.Loading -> {
                progressView.show()
                errorView.gone()
                webView.hide()
            }
            is NewsWebViewState.Error -> {
                errorView.show()
                progressView.gone()
                webView.hide()
            }
            is NewsWebViewState.Finished -> {
                errorView.gone()
                progressView.gone()
                webView.show()
            }
        }
    }

    private fun handleNewsWebViewFinish(independentEvent: String?) {
        // With no independent event the result carries no data; otherwise the event string goes
        // under NPS_INDEPENDENT_EVENT_KEY. The result code is RESULT_OK either way.
        val extras = independentEvent?.let { Intent().putExtra(NPS_INDEPENDENT_EVENT_KEY, independentEvent) }
        setResult(Activity.RESULT_OK, extras)
        finish()
    }

    private fun handleUserOnBackPressed() {
        // Web history is walked back first; only when none is left does the controller handle the
        // press.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            controller.onBackPressed()
        }
    }

    private fun openDeeplink(deeplink: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deeplink))
        // runCatching drops a failed start, such as when no app can open the link, without telling
        // the user or the view model.
        runCatching { startActivity(intent) }
    }

    private fun shareLink(link: String, mimeType: String) {
        ShareCompat.IntentBuilder(this)
            .setType(mimeType)
            .setText(link)
            .startChooser()
    }

    private fun registerSmsReceiverManager() {
        smsCodeBroadcastReceiver.registerSmsListener(smsReceiverListener)
        // Android 14 needs an explicit exported flag here. The permission argument accepts
        // broadcasts only from senders holding SMS_RETRIEVER_SEND_PERMISSION.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // The SMS retrieved broadcast is sent by Play services, so the receiver has to be exported
            registerReceiver(
                smsCodeBroadcastReceiver,
                broadcastReceiverFilter,
                SMS_RETRIEVER_SEND_PERMISSION,
                null,
                RECEIVER_EXPORTED
            )
        } else {
            registerReceiver(smsCodeBroadcastReceiver, broadcastReceiverFilter, SMS_RETRIEVER_SEND_PERMISSION, null)
        }
    }

    /**
     * Undoes registerSmsReceiverManager in reverse order.
     */
    private fun unregisterSmsReceiverManager() {
        smsCodeBroadcastReceiver.unregisterSmsListener()
        unregisterReceiver(smsCodeBroadcastReceiver)
    }

    private fun enableSmsRetrieving() {
        PostWebViewSmsRetriever(this).enableSmsRetrieving()
    }

    private fun initSmsReceiverListener(): SmsListener {
        return object : SmsListener {
            override fun smsReceived(messageText: String) {
                newsWebViewModel.onSmsReceived(messageText)
            }
        }
    }

    private fun getViewModelParams(): ParametersHolder {
        // Koin passes these by position, so this order must match the view model definition's
        // parameter order.
        return parametersOf(getWebViewPath(), getQueryParamsMap(), getNewsWebViewSource())
    }

    /**
     * A missing path extra falls back to an empty path.
     */
    private fun getWebViewPath(): String = intent.getStringExtra(NEWS_WEB_VIEW_PATH) ?: ""

    private fun getQueryParamsMap(): Map<String, String> {
        // A missing extra, or one that is not a HashMap, gives an empty map.
        return intent.getSerializableExtra(NEWS_WEB_VIEW_QUERY_PARAMETERS) as? HashMap<String, String> ?: emptyMap()
    }

    /**
     * A missing or mistyped source extra gives UNDEFINED.
     */
    private fun getNewsWebViewSource(): NewsWebViewSource =
        intent.getSerializableExtra(NEWS_WEB_VIEW_SOURCE) as? NewsWebViewSource ?: NewsWebViewSource.UNDEFINED

    private companion object {
        const val BROADCAST_RECEIVER_FILTER_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED"
        const val SMS_RETRIEVER_SEND_PERMISSION = "com.google.android.gms.auth.api.phone.permission.SEND"
        const val JS_CALLBACK_HANDLER_NAME = "androidCallbackHandler"
        const val NPS_INDEPENDENT_EVENT_KEY = "npsIndependentEventKey"
        const val NEWS_WEB_VIEW_PATH = "news_web_view_path"
        const val NEWS_WEB_VIEW_QUERY_PARAMETERS = "news_web_view_query_parameters"
        const val NEWS_WEB_VIEW_SOURCE = "news_web_view_source"
    }

}
