/*
 * Drives the credit calculator screen. onCreate posts a LoadUrl action built from the calculator
 * URL, the launch query parameters and request headers. Page-loading callbacks move the state
 * between Loading, Finished and Error, and events from the page's JavaScript become actions, state
 * changes, NPS requests or analytics events. The three LiveData fields are written here through
 * value, so writers must be on the main thread; page events are moved there by viewModelScope, and
 * only analytics sending runs on ioContext.
 */
package uz.avtoelon.advertlist.creditcalculator.presentation

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.network.model.InstallationId
import kz.albevo.sdk.util.LocaleHelper
import uz.avtoelon.advertlist.creditcalculator.domain.model.CreditCalculatorWebActionEvent
import uz.avtoelon.advertlist.creditcalculator.domain.model.CreditCalculatorWebPageEvent
import uz.avtoelon.advertlist.creditcalculator.presentation.model.CreditCalculatorWebViewAction
import uz.avtoelon.advertlist.creditcalculator.presentation.model.CreditCalculatorWebViewState
import uz.avtoelon.extensions.filterNotNullValues
import uz.avtoelon.nps.presentation.model.CreditCalculatorNpsData
import uz.avtoelon.util.UriWrapper
import uz.avtoelon.core.config.BuildConfigController
import kotlin.coroutines.CoroutineContext

private const val APP_VERSION = "app-version"
private const val APP_LANGUAGE = "app-language"
private const val APP_PLATFORM = "app-platform"
private const val X_AUTH_TOKEN = "x-auth-token"
private const val X_PHONE_ID = "x-phone-id"
private const val ANDROID_PLATFORM = "android"
const val WEB_VIEW_CREDIT_CALCULATOR_ENDPOINT = "/wv/credit-calculator"
/**
 * Built once from the configured web-view base, the endpoint path and a trailing slash; query
 * parameters are added later by uriWrapper.
 */
internal val CALCULATOR_URL = BuildConfigController.webviewEndpoint +
    WEB_VIEW_CREDIT_CALCULATOR_ENDPOINT + "/"

/**
 * ioContext defaults to Dispatchers.IO and is used only for analytics sending, so tests can pass a
 * different context.
 */
class CreditCalculatorWebViewModel(
    private val queryParameters: Map<String, String>,
    private val localeHelper: LocaleHelper,
    private val installationId: InstallationId,
    private val analyticsFacade: AnalyticsFacade,
    private val credentialStorage: CredentialStorage,
    private val uriWrapper: UriWrapper,
    internal val ioContext: CoroutineContext = Dispatchers.IO
) : ViewModel(), CreditCalculatorWebViewContract.LiveDataProvider,
    CreditCalculatorWebViewContract.Controller {

    /**
     * Each stream is handed out read-only through the getters below, leaving the view model as the
     * writer.
     */
    internal val actionLiveData: MutableLiveData<CreditCalculatorWebViewAction> = TorvilioMutableLiveData()
    internal val stateLiveData: MutableLiveData<CreditCalculatorWebViewState> = TorvilioMutableLiveData()
    internal val npsStartLiveData: MutableLiveData<CreditCalculatorNpsData> = TorvilioMutableLiveData()

    override fun getCreditCalculatorWebViewActionLiveData(): LiveData<CreditCalculatorWebViewAction> = actionLiveData
    override fun getCreditCalculatorWebViewStateLiveData(): LiveData<CreditCalculatorWebViewState> = stateLiveData
    override fun getNpsStartLiveData(): LiveData<CreditCalculatorNpsData> = npsStartLiveData

    override fun onPageLoadingStart() {
        stateLiveData.value = CreditCalculatorWebViewState.Loading
    }

    override fun onPageLoadingFinish() {
        stateLiveData.value = CreditCalculatorWebViewState.Finished
    }

    override fun onPageLoadingError() {
        stateLiveData.value = CreditCalculatorWebViewState.Error
    }

    override fun onCreate() {
        actionLiveData.value = CreditCalculatorWebViewAction.LoadUrl(
            getUrlWithRequestParams(), getRequestHeaders()
        )
    }

    override fun onRefresh() {
        // Loading is set before Reload so the progress view appears at once, ahead of any
        // page-loading callback.
        stateLiveData.value = CreditCalculatorWebViewState.Loading
        actionLiveData.value = CreditCalculatorWebViewAction.Reload
    }

    override fun onBackPressed() {
        // Back does not move through the page's history; it finishes the screen.
        actionLiveData.value = CreditCalculatorWebViewAction.Finish
    }

    override fun onEventReceived(webPageEvent: CreditCalculatorWebPageEvent) {
        // The JavaScript bridge calls in on a WebView background thread; launching in
        // viewModelScope moves the LiveData writes onto the main thread, where setting value is
        // required.
        viewModelScope.launch {
            when (webPageEvent.actionName) {
                CreditCalculatorWebActionEvent.CloseEvent -> {
                    actionLiveData.value = CreditCalculatorWebViewAction.Finish
                }
                CreditCalculatorWebActionEvent.CloseBottomSheetEvent -> {
                    // Closing the page's bottom sheet starts the CES survey with a default
                    // CreditCalculatorCes.
                    npsStartLiveData.value = CreditCalculatorNpsData.CreditCalculatorCes()
                }
                CreditCalculatorWebActionEvent.ErrorEvent -> {
                    stateLiveData.value = CreditCalculatorWebViewState.Error
                }
                CreditCalculatorWebActionEvent.Analytics -> {
                    // The coroutine returns to the main thread once sending is done.
                    withContext(ioContext) {
                        sendAnalyticsEvent(webPageEvent)
                    }
                }
                CreditCalculatorWebActionEvent.CallButtonClickEvent -> {
                    // The phone comes from the payload, which the JS callback turns into an empty
                    // string when absent.
                    actionLiveData.value = CreditCalculatorWebViewAction.OpenCallScreen(
                        webPageEvent.payloadData.phone
                    )
                }
                else -> Unit
            }
        }
    }

    @VisibleForTesting
    internal fun sendAnalyticsEvent(webPageEvent: CreditCalculatorWebPageEvent) {
        // A blank payload name returns from the function without sending. Otherwise params are
        // merged with source=main, and since the right-hand map wins, a payload source is
        // replaced: step=2, source=web becomes step=2, source=main, and null params give just
        // source=main.
        webPageEvent.payloadData.name.ifBlank { return }.let { eventName ->
            analyticsFacade.sendEvent(
                eventName,
                (webPageEvent.payloadData.params ?: emptyMap()) +
                    mapOf("source" to "main")
            )
        }
    }

    private fun getUrlWithRequestParams() = uriWrapper.getUriString(CALCULATOR_URL, queryParameters)

    private fun getRequestHeaders(): Map<String, String> {
        // read() may return no state, in which case the token is null and its header is left out.
        val authState = credentialStorage.read()

        // filterNotNullValues leaves out entries whose value is null, such as x-auth-token for a
        // signed-out user, giving the non-null map that loadUrl takes.
        return mapOf(
            APP_LANGUAGE to localeHelper.getLocale().language,
            APP_PLATFORM to ANDROID_PLATFORM,
            X_AUTH_TOKEN to authState?.token,
            X_PHONE_ID to installationId.getPhoneId(),
            APP_VERSION to "24.11.27"
        ).filterNotNullValues()
    }
}
