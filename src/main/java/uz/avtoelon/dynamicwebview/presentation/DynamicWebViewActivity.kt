/*
 * Hosts a WebView whose page is driven by a view model: the endpoint, query parameters and toolbar
 * title come from the launching Intent, and the view model turns them into actions and states that
 * the activity renders as WebView calls, navigation or visibility changes. Page scripts reach the
 * app through a callback object exposed as "androidCallbackHandler", built from the same view
 * model instance. SMS retriever broadcasts are received only between onResume and onPause, and
 * their text is forwarded to the view model. Several actions end the activity with an OK result
 * whose extras tell the caller what to do next.
 */
package uz.avtoelon.dynamicwebview.presentation

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.addCallback
import androidx.core.app.ShareCompat

import com.google.android.gms.auth.api.phone.SmsRetriever

import kz.albevo.archextension.extensions.observeNonNull
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.authentication.sms.SmsCodeBroadcastReceiver
import kz.albevo.authentication.sms.SmsListener
import kz.albevo.kolesadesign.errorview.ErrorViewWithAction
import kz.albevo.network.domain.ConnectionStatusProvider
import kz.albevo.permissions.worker.PermissionSettingsRouter
import kz.albevo.sdk.util.LocaleHelper

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

import uz.avtoelon.R
import uz.avtoelon.advert.details.AdvertDetailsActivityRouter
import uz.avtoelon.dynamicwebview.domain.DynamicWebViewController
import uz.avtoelon.dynamicwebview.presentation.model.DynamicWebViewAction
import uz.avtoelon.dynamicwebview.presentation.model.DynamicWebViewState
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.hide
import uz.avtoelon.extensions.show
import uz.avtoelon.menu.tiles.domain.model.TileTranslatableLabel
import uz.avtoelon.post.create.AdvertCreateRouter
import uz.avtoelon.postwebview.presentation.PostWebViewSmsRetriever
import uz.avtoelon.ui.BaseActivity
import uz.avtoelon.util.AppUtils

class DynamicWebViewActivity : BaseActivity() {

    /**
     * Built on first access with parameters read from the Intent extras, so it must not be touched
     * before the activity has its Intent.
     */
    private val dynamicWebViewModel by viewModel<DynamicWebViewModel> { getViewModelParams() }
    /**
     * The same view model instance is seen through two contract interfaces; either cast throws
     * ClassCastException if the view model stops implementing that interface.
     */
    private val liveDataProvider by lazy { dynamicWebViewModel as DynamicWebViewContract.LiveDataProvider }
    private val controller by lazy { dynamicWebViewModel as DynamicWebViewContract.Controller }
    private val jsCallback by inject<DynamicWebViewJsCallback> {
        // The view model is passed twice because the callback's definition takes it as two
        // separate parameters.
        parametersOf(dynamicWebViewModel, dynamicWebViewModel)
    }
    private val permissionSettingsRouter by inject<PermissionSettingsRouter>()
    private val advertCreateRouter by inject<AdvertCreateRouter>()
    private val advertDetailsActivityRouter by inject<AdvertDetailsActivityRouter>()
    private val connectionStatusProvider by inject<ConnectionStatusProvider>()
    private val cookieManager by inject<CookieManager>()

    /**
     * Lazy, so the same listener object is attached on every onResume.
     */
    private val smsReceiverListener by lazy { initSmsReceiverListener() }
    private val smsCodeBroadcastReceiver by lazy { SmsCodeBroadcastReceiver() }
    /**
     * Matches only the SMS retriever broadcast, so the receiver ignores other intents.
     */
    private val broadcastReceiverFilter: IntentFilter by lazy {
        IntentFilter().apply {
            addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
        }
    }
    /**
     * Null when the extra is missing or is not a TileTranslatableLabel.
     */
    private val webViewTitle by lazy { getDynamicWebViewNativeToolbarTitle() }

    private lateinit var toolbarViewGroup: ViewGroup
    private lateinit var toolbarTitle: TextView
    private lateinit var backButton: View
    private lateinit var webView: WebView
    private lateinit var progressView: View
    private lateinit var errorView: ErrorViewWithAction

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dynamic_web_view)

        // Views must be bound first, because initToolbar and initWebView use the lateinit fields
        // and would throw UninitializedPropertyAccessException otherwise.
        bindViews()
        initToolbar()
        initWebView()

        // Observers and the WebView are set up before controller.onCreate, so an action such as
        // LoadUrl emitted there finds a configured WebView.
        observeViewModel()
        // Runs only on a fresh start, not when the activity is recreated from saved state.
        if (savedInstanceState == null) enableSmsRetrieving()
        onBackPressedDispatcher.addCallback { handleUserOnBackPressed() }
        controller.onCreate()
    }

    override fun onResume() {
        super.onResume()
        // Paired with the unregister in onPause, so unregisterReceiver never runs on a receiver
        // that is not registered, which would throw IllegalArgumentException.
        registerSmsReceiverManager()
    }

    override fun onPause() {
        super.onPause()
        unregisterSmsReceiverManager()
    }

    private fun bindViews() {
        toolbarViewGroup = findViewById(R.id.activity_dynamic_webview_toolbar)
        toolbarTitle = findViewById(R.id.layout_toolbar_dynamic_webview_title)
        backButton = findViewById(R.id.layout_toolbar_dynamic_webview_back_button)
        webView = findViewById(R.id.activity_dynamic_webview_web_view)
        progressView = findViewById(R.id.activity_dynamic_webview_progress)
        errorView = findViewById(R.id.activity_dynamic_webview_error_view)

        // Retry does not reload the WebView directly; the controller decides what to emit.
        errorView.setOnRetryButtonClickListener { controller.onRefresh() }
    }

    private fun initToolbar() {
        // With no title extra the toolbar shows an empty string.
        val toolbarTitleText = webViewTitle?.let { LocaleHelper.getLabel(it) }.orEmpty()
        toolbarTitle.text = toolbarTitleText
        // Goes through the dispatcher, so the toolbar button gets the same WebView-history
        // handling as the system back gesture.
        backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    private fun initWebView() {
        val settings: WebSettings = webView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true

        // Throws ClassCastException if the view model does not implement DynamicWebViewController.
        webView.webViewClient = DynamicWebViewClient(
            controller = controller as DynamicWebViewController,
            connectionStatusProvider = connectionStatusProvider
        )
        webView.webChromeClient = DynamicWebViewFullScreenChromeClient(this)
        // Page scripts call methods of jsCallback through the global name
        // "androidCallbackHandler".
        webView.addJavascriptInterface(jsCallback, "androidCallbackHandler")
        cookieManager.setAcceptThirdPartyCookies(webView, true)
    }

    private fun observeViewModel() {
        with(liveDataProvider) {
            dynamicWebViewActionLiveData.observeOnce(this@DynamicWebViewActivity, ::handleAction)
            dynamicWebViewStateLiveData.observeNonNull(
                owner = this@DynamicWebViewActivity,
                block = ::handleWebViewState
            )
        }
    }

    /**
     * Each action maps to one WebView call, screen launch or finishing result; script results from
     * EvaluateJavascript are discarded.
     */
    private fun handleAction(action: DynamicWebViewAction) {
        when (action) {
            is DynamicWebViewAction.LoadUrl -> webView.loadUrl(action.url, action.headers)
            is DynamicWebViewAction.Reload -> webView.reload()
            is DynamicWebViewAction.Finish -> handleDynamicWebViewFinish(action.independentEvent)
            is DynamicWebViewAction.OpenCallScreen -> openDialNumberScreens(action.phoneNumber)
            is DynamicWebViewAction.OpenAdvertDetails -> openAdvertDetailsScreen(action.advertId)
            is DynamicWebViewAction.OpenPostAdvert -> openPostAdvertScreen(action.categoryId)
            is DynamicWebViewAction.OpenSearchFilter -> openSearchFilterFragment(action.categoryId)
            is DynamicWebViewAction.OpenDeeplink -> openDeeplink(action.deeplink)
            is DynamicWebViewAction.EvaluateJavascript -> webView.evaluateJavascript(action.script, null)
            is DynamicWebViewAction.ShowAppSettings -> startActivity(permissionSettingsRouter.createIntent(this))
            is DynamicWebViewAction.ShareLink -> shareLink(action.link, action.mimeType)
        }
    }

    /**
     * Loading and Error keep the toolbar visible over a hidden WebView; only Finished removes the
     * toolbar and shows the page.
     */
    private fun handleWebViewState(state: DynamicWebViewState) {
        when (state) {
            is DynamicWebViewState.Loading -> {
                toolbarViewGroup.show()
                progressView.show()
                errorView.gone()
                webView.hide()
            }
            is DynamicWebViewState.Error -> {
                toolbarViewGroup.show()
                errorView.show()
                progressView.gone()
                webView.hide()
            }
            is DynamicWebViewState.Finished -> {
                toolbarViewGroup.gone()
                errorView.gone()
                progressView.gone()
                webView.show()
            }
        }
    }

    private fun handleDynamicWebViewFinish(independentEvent: String?) {
        // When independentEvent is null the result intent is null, so the caller gets RESULT_OK
        // with no data.
        setResult(Activity.RESULT_OK, independentEvent?.let {
            Intent().putExtra("npsIndependentEventKey", it)
        })
        finish()
    }

    private fun handleUserOnBackPressed() {
        // Back first walks the WebView history; only when there is no page to return to does the
        // controller decide, for example by emitting Finish.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            controller.onBackPressed()
        }
    }

    private fun openSearchFilterFragment(categoryId: Long) {
        // The category travels as an Int through toInt, which keeps only the low 32 bits of the
        // Long; the activity then closes and hands it back to the caller.
        val intent = Intent().putExtra("openFilterScreenKey", categoryId.toInt())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun openDeeplink(deeplink: String) {
        // Any failure, such as no app handling the URI, is swallowed, and the user stays on the
        // page.
        runCatching {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)))
        }
    }

    /**
     * When no app can handle the phone intent, a long toast is shown instead of crashing.
     */
    private fun openDialNumberScreens(phoneNumber: String) = try {
        AppUtils.startPhoneIntent(this, phoneNumber)
    } catch (_: ActivityNotFoundException) {
        Toast.makeText(
            this,
            R.string.layout_item_advert_details_phone_not_found,
            Toast.LENGTH_LONG
        ).show()
    }

    private fun openPostAdvertScreen(categoryId: Long?) {
        // The create screen is tagged with "dynamicWebViewSource"; the last two arguments are
        // fixed at false and null.
        val intent = advertCreateRouter.intentForCreate(
            this,
            categoryId,
            "dynamicWebViewSource",
            false,
            null
        )
        startActivity(intent)
    }

    private fun openAdvertDetailsScreen(advertId: Long) {
        val intent = advertDetailsActivityRouter.createIntent(
            this,
            advertId,
            "dynamicWebViewSource",
            null
        )
        startActivity(intent)
    }

    private fun shareLink(link: String, mimeType: String) {
        // Opens a system chooser, so the user picks the target app for the shared text.
        ShareCompat.IntentBuilder(this)
            .setType(mimeType)
            .setText(link)
            .startChooser()
    }

    private fun registerSmsReceiverManager() {
        smsCodeBroadcastReceiver.registerSmsListener(smsReceiverListener)
        // From Android 14 a runtime receiver must declare its export flag; it is exported because
        // the broadcast comes from another process, and SEND_PERMISSION limits senders to holders
        // of that permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(
                smsCodeBroadcastReceiver,
                broadcastReceiverFilter,
                SmsRetriever.SEND_PERMISSION,
                null,
                Context.RECEIVER_EXPORTED
            )
        } else {
            registerReceiver(smsCodeBroadcastReceiver, broadcastReceiverFilter, SmsRetriever.SEND_PERMISSION, null)
        }
    }

    private fun unregisterSmsReceiverManager() {
        smsCodeBroadcastReceiver.unregisterSmsListener()
        unregisterReceiver(smsCodeBroadcastReceiver)
    }

    /**
     * Starts the retriever once per fresh creation; received messages arrive through the receiver
     * registered in onResume.
     */
    private fun enableSmsRetrieving() = PostWebViewSmsRetriever(this).enableSmsRetrieving()

    private fun initSmsReceiverListener() = object : SmsListener {
        override fun smsReceived(messageText: String) {
            dynamicWebViewModel.onSmsReceived(messageText)
        }
    }

    /**
     * Order matters: the view model's definition takes the endpoint first and the query map
     * second.
     */
    private fun getViewModelParams(): ParametersHolder = parametersOf(
        getDynamicWebViewEndpoint(),
        getQueryParamsMap()
    )

    private fun getDynamicWebViewEndpoint(): String =
        intent.getStringExtra("dynamic_web_view_endpoint").orEmpty()

    private fun getDynamicWebViewNativeToolbarTitle(): TileTranslatableLabel? =
        intent.getParcelableExtra<Parcelable>("dynamic_web_view_native_toolbar_title") as? TileTranslatableLabel

    /**
     * Only the outer type is checked; a missing extra or one that is not a HashMap yields an empty
     * map, while the key and value types are never verified.
     */
    @Suppress("UNCHECKED_CAST")
    private fun getQueryParamsMap(): Map<String, String> =
        intent.getSerializableExtra("dynamic_web_view_query_parameters")
            as? HashMap<String, String> ?: emptyMap()
}
