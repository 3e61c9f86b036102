/*
 * Hosts the credit calculator page in a WebView and renders whatever the view model asks for. The
 * view model is built from the query-parameter map in the launching intent and serves as both
 * LiveDataProvider and Controller. The activity wires its page-loading callbacks into the WebView
 * client and its JavaScript listener into the bridge object. Clicks, back presses and retries go
 * to the controller, which answers through three LiveData streams: one-off actions such as loading
 * a URL or finishing, the visible loading/error/finished state, and requests to show the NPS
 * bottom sheet.
 */
package uz.avtoelon.advertlist.creditcalculator.presentation

import android.content.ActivityNotFoundException
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.addCallback
import kz.albevo.archextension.extensions.observeNonNull
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.kolesadesign.errorview.ErrorViewWithAction
import kz.albevo.npsavtoelon.presentation.bottomdialog.NpsBottomSheetDialogRouter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import uz.avtoelon.R
import uz.avtoelon.advertlist.creditcalculator.domain.CreditCalculatorWebViewController
import uz.avtoelon.advertlist.creditcalculator.presentation.model.CreditCalculatorWebViewAction
import uz.avtoelon.advertlist.creditcalculator.presentation.model.CreditCalculatorWebViewState
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.hide
import uz.avtoelon.extensions.show
import uz.avtoelon.nps.analytics.domain.NpsEventHandler
import uz.avtoelon.nps.analytics.domain.model.NpsSource
import uz.avtoelon.nps.presentation.model.CreditCalculatorNpsData
import uz.avtoelon.ui.BaseActivity
import uz.avtoelon.util.AppUtils

private const val JAVASCRIPT_INTERFACE_NAME = "androidCallbackHandler"

class CreditCalculatorWebViewActivity : BaseActivity() {

    /**
     * Koin builds the view model with the query-parameter map as its parameter; liveDataProvider
     * and controller below are this same instance seen through two interfaces.
     */
    private val creditCalculatorWebViewModel: CreditCalculatorWebViewModel by viewModel { getViewModelParams() }
    private val liveDataProvider: CreditCalculatorWebViewContract.LiveDataProvider by lazy { creditCalculatorWebViewModel }
    private val controller: CreditCalculatorWebViewContract.Controller by lazy { creditCalculatorWebViewModel }

    /**
     * The view model is passed as the callback's event listener, so messages posted by the page
     * end up in the view model's onEventReceived.
     */
    private val jsCallback: CreditCalculatorWebViewJsCallback by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        parametersOf(creditCalculatorWebViewModel)
    }

    private val npsBottomSheetDialogRouter: NpsBottomSheetDialogRouter by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val baseNpsEventHandler: NpsEventHandler by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * Assigned in bindViews; any handler that touches them before that would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var toolbarViewGroup: ViewGroup
    private lateinit var backButton: View
    private lateinit var webView: WebView
    private lateinit var progressView: View
    private lateinit var errorView: ErrorViewWithAction

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_credit_calculator_web_view)

        // Views are bound and the WebView configured before observing, and controller.onCreate
        // comes last, so the LoadUrl action it posts finds a ready WebView.
        bindViews()
        initToolbar()
        initWebView()
        observeViewModel()

        // This callback takes over system back handling, so the screen closes through the
        // controller's Finish action, which sets RESULT_OK.
        onBackPressedDispatcher.addCallback {
            controller.onBackPressed()
        }

        controller.onCreate()
    }

    private fun bindViews() {
        toolbarViewGroup = findViewById(R.id.activity_credit_calculator_webview_toolbar)
        backButton = findViewById(R.id.layout_toolbar_credit_calculator_webview_back_button)
        webView = findViewById(R.id.activity_credit_calculator_webview_web_view)
        progressView = findViewById(R.id.activity_credit_calculator_webview_progress)
        errorView = findViewById(R.id.activity_credit_calculator_webview_error_view)

        errorView.setOnRetryButtonClickListener {
            controller.onRefresh()
        }
    }

    private fun initToolbar() {
        // onBackPressed routes through the back dispatcher, so the toolbar button and the system
        // back key both reach controller.onBackPressed.
        backButton.setOnClickListener {
            onBackPressed()
        }
    }

    private fun initWebView() {
        with(webView.settings) {
            javaScriptEnabled = true // allow JS to run in the web page.
            domStorageEnabled =
                true  // allow the web page to use DOM storage.
        }

        // Controller extends CreditCalculatorWebViewController, so the client talks to the view
        // model, whose onPageLoadingStart, onPageLoadingFinish and onPageLoadingError set the
        // state stream.
        webView.webViewClient = CreditCalculatorWebViewClient(controller as CreditCalculatorWebViewController)
        // The page's scripts reach the callback under this global name, so the name must match
        // what the page calls.
        webView.addJavascriptInterface(jsCallback, "androidCallbackHandler")
    }

    private fun observeViewModel() {
        liveDataProvider.getCreditCalculatorWebViewActionLiveData().observeOnce(this, ::handleAction)
        liveDataProvider.getCreditCalculatorWebViewStateLiveData().observeNonNull(this, ::handleWebViewState)
        liveDataProvider.getNpsStartLiveData().observeOnce(this, ::handleNpsStart)
    }

    private fun handleAction(action: CreditCalculatorWebViewAction) {
        when (action) {
            is CreditCalculatorWebViewAction.LoadUrl -> {
                // The header map is sent with this request only; the Reload branch below calls
                // reload() without passing it.
                webView.loadUrl(action.url, action.headers)
            }
            is CreditCalculatorWebViewAction.Reload -> {
                webView.reload()
            }
            is CreditCalculatorWebViewAction.Finish -> {
                // The result is RESULT_OK whether the user pressed back or the page sent its close
                // event.
                setResult(RESULT_OK)
                finish()
            }
            is CreditCalculatorWebViewAction.OpenCallScreen -> {
                openDialNumberScreens(action.phoneNumber)
            }
        }
    }

    private fun handleWebViewState(state: CreditCalculatorWebViewState) {
        when (state) {
            is CreditCalculatorWebViewState.Loading -> {
                // The toolbar stays visible while loading and on error, so its back button is
                // reachable while the page is hidden.
                toolbarViewGroup.show()
                progressView.show()
                errorView.gone()
                webView.hide()
            }
            is CreditCalculatorWebViewState.Error -> {
                toolbarViewGroup.show()
                errorView.show()
                progressView.gone()
                webView.hide()
            }
            is CreditCalculatorWebViewState.Finished -> {
                // Once the page has loaded, the toolbar and its back button are removed and the
                // page fills the screen; system back and the page's own close event still reach
                // the controller.
                toolbarViewGroup.gone()
                errorView.gone()
                progressView.gone()
                webView.show()
            }
        }
    }

    private fun handleNpsStart(npsData: CreditCalculatorNpsData) {
        when (npsData) {
            is CreditCalculatorNpsData.CreditCalculatorCes -> {
                // The CES variant carries its own independentEvents list, which is forwarded to
                // the dialog.
                showHappinessMetricsBottomSheetDialog(npsData, npsData.independentEvents)
            }
        }
    }

    private fun showHappinessMetricsBottomSheetDialog(
        npsData: CreditCalculatorNpsData,
        events: List<String>? = null
    ) {
        // A fresh presenter is created for each dialog, tied to the source of this NPS data.
        val npsListenerController = getCreditCalculatorNpsListenerController(npsData.npsSource)
        val dialogFragment = npsBottomSheetDialogRouter.createDialogFragment(npsData.npsPage)

        // setNpsEvents is skipped entirely when there is no list.
        if (events != null) {
            dialogFragment.setNpsEvents(events)
        }

        dialogFragment.setNpsViewListener(npsListenerController)
        dialogFragment.show(supportFragmentManager, null)
    }

    private fun openDialNumberScreens(phoneNumber: String) {
        // If starting the phone intent throws ActivityNotFoundException, a long toast is shown
        // instead of a crash.
        try {
            AppUtils.startPhoneIntent(this, phoneNumber)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, R.string.layout_item_advert_details_phone_not_found, Toast.LENGTH_LONG).show()
        }
    }

    private fun getCreditCalculatorNpsListenerController(npsSource: NpsSource): CreditCalculatorNpsViewPresenter {
        return CreditCalculatorNpsViewPresenter(npsSource, baseNpsEventHandler)
    }

    private fun getViewModelParams() = parametersOf(getQueryParamsMap())

    private fun getQueryParamsMap(): Map<String, String> {
        // A missing extra, or one of another type, yields an empty map, so the view model always
        // receives a non-null map.
        return (intent.getSerializableExtra("credit_calculator_query_parameters") as? HashMap<String, String>)
            ?.toMap()
            ?: emptyMap()
    }

}
