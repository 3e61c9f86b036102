/*
 * Drives a web view screen by emitting one-off actions (load, reload, run a script, open a
 * deeplink, finish) on one LiveData and the loading state on another. Page-loading callbacks
 * update the state and send analytics tagged with the start URL's query parameters. JavaScript
 * events from the page are dispatched in onEventReceived; an app-installed check answers the page
 * by formatting a callback script and emitting it as an action. The first page load only happens
 * once onStart is called with true.
 */
package uz.avtoelon.advert.autocredit.presentation

import android.content.pm.PackageManager
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.network.model.InstallationId
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.Utils
import kz.albevo.webview_utils.domain.DeeplinkEventListener
import uz.avtoelon.AppSettings
import uz.avtoelon.advert.autocredit.domain.model.AutoCreditWebActionEvent
import uz.avtoelon.advert.autocredit.domain.model.AutoCreditWebPageEvent
import uz.avtoelon.advert.autocredit.domain.model.AutoCreditWebPayloadData
import uz.avtoelon.advert.autocredit.presentation.model.AutoCreditWebViewAction
import uz.avtoelon.advert.autocredit.presentation.model.AutoCreditWebViewState
import uz.avtoelon.advert.details.presentation.component.analytics.AutoCarCreditAnalyticsFacade
import uz.avtoelon.extensions.filterNotNullValues
import uz.avtoelon.util.UriWrapper
import kotlin.coroutines.CoroutineContext

class AutoCreditWebViewModel(
    private val url: String,
    private val uriWrapper: UriWrapper,
    private val localeHelper: LocaleHelper,
    private val autoCarCreditAnalyticsFacade: AutoCarCreditAnalyticsFacade,
    private val credentialStorage: CredentialStorage,
    private val packageManager: PackageManager,
    private val installationId: InstallationId,
    private val uiContext: CoroutineContext = Dispatchers.Main,
) : ViewModel(),
    AutoCreditWebViewContract.Controller,
    AutoCreditWebViewContract.LiveDataProvider,
    DeeplinkEventListener {

    /**
     * Both streams are private and mutable here; the overrides below expose them only as read-only
     * LiveData.
     */
    private val actionLiveData: MutableLiveData<AutoCreditWebViewAction> = TorvilioMutableLiveData()
    private val stateLiveData: MutableLiveData<AutoCreditWebViewState> = TorvilioMutableLiveData()

    override val autoCreditActionLiveData: LiveData<AutoCreditWebViewAction>
        get() = actionLiveData
    override val autoCreditWebViewStateLiveData: LiveData<AutoCreditWebViewState>
        get() = stateLiveData

    /**
     * Computed once at construction from the start URL and attached to every analytics event sent
     * below.
     */
    private val advertAnalyticsMap = getAnalyticsParamsFromUrl(url)

    override fun onPageLoadingStart() {
        stateLiveData.value = AutoCreditWebViewState.Loading
    }

    /**
     * loadingTime is passed to analytics unchanged, together with the URL parameters.
     */
    override fun onPageLoadingFinish(loadingTime: Long) {
        stateLiveData.value = AutoCreditWebViewState.Finished
        autoCarCreditAnalyticsFacade.sendWebViewLoadedEvent(loadingTime, advertAnalyticsMap)
    }

    override fun onPageLoadingError() {
        stateLiveData.value = AutoCreditWebViewState.Error
        autoCarCreditAnalyticsFacade.sendWebViewErrorEvent(advertAnalyticsMap)
    }

    override fun onStart(isFirstStart: Boolean) {
        if (isFirstStart) {
            // The URL gains a price-currency query parameter through uriWrapper, and the headers
            // carry language, platform, version, auth token and phone id.
            actionLiveData.value = AutoCreditWebViewAction.LoadUrl(getUrlWithRequestParams(url), getRequestHeaders())
        }
    }

    override fun onRefresh() {
        autoCarCreditAnalyticsFacade.sendReloadPressedEvent(advertAnalyticsMap)
        // Loading is set before Reload so the state changes at once, without waiting for the
        // page-loading callbacks.
        stateLiveData.value = AutoCreditWebViewState.Loading
        actionLiveData.value = AutoCreditWebViewAction.Reload
    }

    override fun onBackPressed() {
        // Map plus lets the right side win, so a kind parameter from the URL is replaced: with
        // ?id=5&kind=x the event gets id=5 and kind=system.
        autoCarCreditAnalyticsFacade.sendOnBackPressedEvent(advertAnalyticsMap + mapOf("kind" to "system"))
        actionLiveData.value = AutoCreditWebViewAction.Finish
    }

    override fun onEventReceived(webPageEvent: AutoCreditWebPageEvent) {
        // viewModelScope runs on the main dispatcher, so these LiveData writes happen there
        // whatever thread delivered the event.
        viewModelScope.launch {
            // Only these three actions have an effect; every other mapped action is ignored.
            when (webPageEvent.actionName) {
                AutoCreditWebActionEvent.CheckAppInstalledEvent -> {
                    evaluateCheckAppInstalledScript(webPageEvent.payloadData)
                }
                AutoCreditWebActionEvent.CloseEvent -> {
                    actionLiveData.value = AutoCreditWebViewAction.Finish
                }
                AutoCreditWebActionEvent.ErrorEvent -> {
                    stateLiveData.value = AutoCreditWebViewState.Error
                }
                else -> Unit
            }
        }
    }

    override fun navigateToDeeplink(url: String) {
        // Switches to uiContext, Main by default, before writing the action, so callers on any
        // thread can use it.
        viewModelScope.launch(uiContext) {
            actionLiveData.value = AutoCreditWebViewAction.OpenDeeplink(url)
        }
    }

    private fun evaluateCheckAppInstalledScript(payloadData: AutoCreditWebPayloadData) {
        val isAppInstalled = Utils.isAppInstalled(payloadData.appPackageName, packageManager)
        val callback = payloadData.callback
        // Example: callback "cb" with the app installed yields
        // javascript:window.callbackHandler['cb']('SUCCESS', '{"isAppInstalled":true}').
        val script = String.format(SCRIPT_ARG_FORMAT, isAppInstalled.toString())
        // Only the SUCCESS status is sent here; the installed result travels inside the script
        // argument.
        evaluateCallbackScript(callback, EVALUATE_SCRIPT_SUCCESS_STATUS, script)
    }

    private fun evaluateCallbackScript(
        callback: String,
        status: String,
        scriptArgument: String = "",
    ) {
        // Emitted as an EvaluateJavascript action on uiContext, so the script reaches the observer
        // on that context.
        viewModelScope.launch(uiContext) {
            val script = String.format(
                EVALUATE_SCRIPT_CALLBACK_FORMAT,
                callback,
                status,
                scriptArgument
            )
            actionLiveData.value = AutoCreditWebViewAction.EvaluateJavascript(script)
        }
    }

    private fun getUrlWithRequestParams(url: String): String {
        return uriWrapper.getUriString(url, getRequestParameters())
    }

    /**
     * A null currency is filtered out, and then no price-currency parameter is added to the URL.
     */
    private fun getRequestParameters(): Map<String, String> {
        return mapOf(
            "price-currency" to AppSettings.currency
        ).filterNotNullValues()
    }

    /**
     * Null values are filtered out, so a missing credential or token omits x-auth-token instead of
     * sending an empty header.
     */
    private fun getRequestHeaders(): Map<String, String> {
        return mapOf(
            "app-language" to localeHelper.locale.language,
            "app-platform" to "android",
            "app-version" to "24.11.27",
            "x-auth-token" to credentialStorage.read()?.token,
            "x-phone-id" to installationId.getPhoneId(),
        ).filterNotNullValues()
    }

    private fun getAnalyticsParamsFromUrl(url: String): Map<String, String> {
        // getQueryParameter returns the first value of a repeated name; names whose value comes
        // back null are skipped by mapNotNull.
        val uri = Uri.parse(url)
        return uri.queryParameterNames
            .mapNotNull { queryParameter ->
                uri.getQueryParameter(queryParameter)
                    ?.let {
                        queryParameter to it
                    }
            }.toMap()
    }

    private companion object {
        /**
         * Wraps the boolean in a quoted JSON string, e.g. '{"isAppInstalled":false}', which
         * becomes the third callback argument.
         */
        const val SCRIPT_ARG_FORMAT = "'{\"isAppInstalled\":%s}'"
        const val EVALUATE_SCRIPT_SUCCESS_STATUS = "SUCCESS"
        const val EVALUATE_SCRIPT_CALLBACK_FORMAT = "javascript:window.callbackHandler['%s']('%s', %s)"
    }
}
