/*
 * Drives a WebView screen: it builds the start URL, sends it to the view with request headers, and
 * stores matching cookies for that URL. Page-loading callbacks become screen states. Events posted
 * by the page become one-shot actions, analytics calls or credential saves. Both kinds of output
 * go through two LiveData streams that the view observes. The only mutable state is the survey
 * event kept from the page, which is handed back whenever the screen finishes.
 */
package uz.avtoelon.dynamicwebview.presentation

import android.os.Build
import android.webkit.CookieManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fasterxml.jackson.databind.ObjectMapper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.network.model.InstallationId
import kz.albevo.push.NotificationManager
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.objectmapper.writeValueAsStringSafely
import kz.albevo.webview_utils.domain.DeeplinkEventListener
import uz.avtoelon.core.config.BuildConfigController
import uz.avtoelon.dynamicwebview.domain.model.DynamicWebViewActionEvent
import uz.avtoelon.dynamicwebview.domain.model.DynamicWebViewPageEvent
import uz.avtoelon.dynamicwebview.presentation.model.DynamicWebViewAction
import uz.avtoelon.dynamicwebview.presentation.model.DynamicWebViewAction.EvaluateJavascript
import uz.avtoelon.dynamicwebview.presentation.model.DynamicWebViewAction.Finish
import uz.avtoelon.dynamicwebview.presentation.model.DynamicWebViewAction.LoadUrl
import uz.avtoelon.dynamicwebview.presentation.model.DynamicWebViewAction.OpenAdvertDetails
import uz.avtoelon.dynamicwebview.presentation.model.DynamicWebViewAction.OpenCallScreen
import uz.avtoelon.dynamicwebview.presentation.model.DynamicWebViewAction.OpenDeeplink
import uz.avtoelon.dynamicwebview.presentation.model.DynamicWebViewAction.OpenPostAdvert
import uz.avtoelon.dynamicwebview.presentation.model.DynamicWebViewAction.OpenSearchFilter
import uz.avtoelon.dynamicwebview.presentation.model.DynamicWebViewAction.Reload
import uz.avtoelon.dynamicwebview.presentation.model.DynamicWebViewAction.ShareLink
import uz.avtoelon.dynamicwebview.presentation.model.DynamicWebViewAction.ShowAppSettings
import uz.avtoelon.dynamicwebview.presentation.model.DynamicWebViewState
import uz.avtoelon.extensions.filterNotNullValues
import uz.avtoelon.postwebview.domain.usecase.SaveAuthCredentialUseCase
import uz.avtoelon.postwebview.presentation.model.SmsCodeScriptData
import uz.avtoelon.util.UriWrapper

/**
 * The same instance serves as the view's controller, its source of LiveData, and the listener for
 * deeplinks from the web layer. The coroutine contexts can be passed in, so tests can replace the
 * main and IO dispatchers.
 */
internal class DynamicWebViewModel(
    private val webViewEndpoint: String,
    private val queryParameters: Map<String, String>,
    private val localeHelper: LocaleHelper,
    private val installationId: InstallationId,
    private val cookieManager: CookieManager,
    private val analyticsFacade: AnalyticsFacade,
    private val credentialStorage: CredentialStorage,
    private val uriWrapper: UriWrapper,
    private val objectMapper: ObjectMapper,
    private val saveAuthCredentialUseCase: SaveAuthCredentialUseCase,
    private val notificationManager: NotificationManager,
    private val uiContext: CoroutineContext = Dispatchers.Main,
    internal val ioContext: CoroutineContext = Dispatchers.IO
) : ViewModel(), DynamicWebViewContract.Controller, DynamicWebViewContract.LiveDataProvider, DeeplinkEventListener {

    /**
     * Carries commands for the view to perform (load, reload, finish, navigate, run JavaScript,
     * share), one value per command.
     */
    private val actionLiveData = TorvilioMutableLiveData<DynamicWebViewAction>()
    override val dynamicWebViewActionLiveData: LiveData<DynamicWebViewAction> = actionLiveData

    /**
     * Holds the current page state, Loading, Finished or Error, which the view renders.
     */
    private val stateLiveData = TorvilioMutableLiveData<DynamicWebViewState>()
    override val dynamicWebViewStateLiveData: LiveData<DynamicWebViewState> = stateLiveData

    /**
     * Stays null until the page sends a CsatCesIndependentEvent; each later one overwrites it. Its
     * current value goes out with every Finish action.
     */
    private var independentEvent: String? = null

    /**
     * These three callbacks come from the WebView's page lifecycle and only map each stage onto a
     * state value.
     */
    override fun onPageLoadingStart() {
        stateLiveData.value = DynamicWebViewState.Loading
    }

    override fun onPageLoadingFinish() {
        stateLiveData.value = DynamicWebViewState.Finished
    }

    override fun onPageLoadingError() {
        stateLiveData.value = DynamicWebViewState.Error
    }

    /**
     * Every overridden URL is passed to the view as a deeplink, so the web view never decides on
     * navigation itself.
     */
    override fun onUrlOverride(url: String) {
        actionLiveData.value = OpenDeeplink(url)
    }

    /**
     * The header map and the cookie map are built separately and differ. Headers drop a missing
     * auth token, while cookies store it as an empty string. Headers carry language and platform,
     * whereas cookies carry the OS name and version.
     */
    override fun onCreate() {
        val url = getUrlWithRequestParams()
        val cookies = getRequestHeaders()
        actionLiveData.value = LoadUrl(url, cookies)
        setDefaultCookies(url)
    }

    override fun onRefresh() {
        // Loading is set before Reload is emitted, so the UI shows progress before any page
        // callback arrives.
        stateLiveData.value = DynamicWebViewState.Loading
        actionLiveData.value = Reload
    }

    override fun onBackPressed() {
        actionLiveData.value = Finish(independentEvent)
    }

    override fun onEventReceived(webPageEvent: DynamicWebViewPageEvent) {
        handleActionPayloadEventType(webPageEvent)
    }

    fun onSmsReceived(messageText: String) {
        // If serialization returns null, orEmpty makes the page function receive an empty string
        // argument.
        evaluateScript("handleSmsCode", objectMapper.writeValueAsStringSafely(SmsCodeScriptData(messageText)).orEmpty())
    }

    private fun handleActionPayloadEventType(webPageEvent: DynamicWebViewPageEvent) {
        // Events run on uiContext because LiveData.value may only be set on the main thread.
        // Analytics hops to ioContext, and event types with no branch are ignored.
        viewModelScope.launch(uiContext) {
            when(webPageEvent.actionName) {
                DynamicWebViewActionEvent.CloseEvent,
                DynamicWebViewActionEvent.CloseBottomSheetEvent -> actionLiveData.value = Finish(independentEvent)
                DynamicWebViewActionEvent.Analytics -> withContext(ioContext) { sendAnalyticsEvent(webPageEvent) }
                DynamicWebViewActionEvent.OpenAdvertDetailsEvent -> actionLiveData.value = OpenAdvertDetails(webPageEvent.payloadData.advertId)
                DynamicWebViewActionEvent.CallButtonClickEvent -> actionLiveData.value = OpenCallScreen(webPageEvent.payloadData.phone)
                DynamicWebViewActionEvent.OpenSearchFilterEvent -> actionLiveData.value = OpenSearchFilter(webPageEvent.payloadData.categoryId)
                DynamicWebViewActionEvent.OpenPostAdvertEvent -> actionLiveData.value = OpenPostAdvert(webPageEvent.payloadData.categoryId)
                // Only stores the value; nothing is emitted until back or close produces a Finish.
                DynamicWebViewActionEvent.CsatCesIndependentEvent -> independentEvent = webPageEvent.payloadData.independentEvent
                DynamicWebViewActionEvent.ErrorEvent -> stateLiveData.value = DynamicWebViewState.Error
                // Does not wait for the save: the method launches its own IO coroutine.
                DynamicWebViewActionEvent.SetAuthCredential -> onSetAutTokenCredentialAction(
                    webPageEvent.payloadData.userId, webPageEvent.payloadData.token
                )
                DynamicWebViewActionEvent.OpenSettings -> actionLiveData.value = ShowAppSettings
                // A missing share link yields no action at all.
                DynamicWebViewActionEvent.ShareLinkEvent -> webPageEvent.payloadData.shareLink?.let {
                    actionLiveData.value = ShareLink(it, "text/plain")
                }
                else -> Unit
            }
        }
    }

    private fun setDefaultCookies(url: String) {
        // Each entry becomes one cookie scoped to the whole site. For example, the OS name entry
        // is written as "app-os-name=android; path=/".
        getCookies().forEach { cookieManager.setCookie(url, String.format("%s=%s; path=/", it.key, it.value)) }
    }

    private fun evaluateScript(script: String, scriptArgument: String = "") {
        viewModelScope.launch(uiContext) {
            // The argument is placed inside a single-quoted JS string literal
            val escapedArgument = scriptArgument.replace("\\", "\\\\").replace("'", "\\'")
            val evaluation = String.format("javascript:%s('%s')", script, escapedArgument)
            actionLiveData.value = EvaluateJavascript(evaluation)
        }
    }

    /**
     * Both values must be present. If either is null, the coroutine returns silently and nothing
     * is saved.
     */
    internal fun onSetAutTokenCredentialAction(userId: Long?, token: String?) {
        viewModelScope.launch(ioContext) {
            val userIdSafe = userId ?: return@launch
            val tokenSafe = token ?: return@launch
            saveAuthCredentialUseCase.execute(userIdSafe, tokenSafe)
        }
    }

    override fun navigateToDeeplink(url: String) {
        // Launching on uiContext lets listeners call this from any thread and still set the
        // LiveData value on the main thread.
        viewModelScope.launch(uiContext) {
            actionLiveData.value = OpenDeeplink(url)
        }
    }

    internal fun sendAnalyticsEvent(webPageEvent: DynamicWebViewPageEvent) {
        // A blank event name means nothing is sent.
        val eventName = webPageEvent.payloadData.name.takeIf { it.isNotBlank() } ?: return
        // In Kotlin's map plus, the right-hand entry wins. So page params {source=web, id=5}
        // become {source=main, id=5}, and null params become just {source=main}.
        val eventParams = (webPageEvent.payloadData.params ?: emptyMap()) + mapOf("source" to "main")
        analyticsFacade.sendEvent(eventName, eventParams)
    }

    /**
     * filterNotNullValues drops every entry whose value is null, such as the token when no
     * credential is stored. The request then simply omits that header.
     */
    private fun getRequestHeaders() = mapOf(
        "app-language" to localeHelper.getLocale().language,
        "app-platform" to "android",
        "x-auth-token" to credentialStorage.read()?.token,
        "x-phone-id" to installationId.phoneId,
        "app-version" to "24.11.27",
        "is-notifications-disabled" to isNotificationsDisabledAsString()
    ).filterNotNullValues()

    private fun getCookies() = mapOf(
        "app-os-name" to "android",
        "app-os-version" to Build.VERSION.RELEASE,
        "app-version" to "24.11.27",
        "x-phone-id" to installationId.phoneId,
        "x-auth-token" to (credentialStorage.read()?.token ?: ""),
        "is-notifications-disabled" to isNotificationsDisabledAsString()
    ).filterNotNullValues()

    private fun isNotificationsDisabledAsString(): String {
        // The flag is inverted: "0" means notifications are enabled and "1" means they are
        // disabled.
        return if (notificationManager.isNotificationEnabled) "0" else "1"
    }

    private fun getUrlWithRequestParams(): String {
        // The base endpoint and the screen path are joined with no separator, so one of them must
        // supply the slash. The query parameters are then added by uriWrapper.
        return uriWrapper.getUriString(BuildConfigController.webviewEndpoint + webViewEndpoint, queryParameters)
    }
}

private const val APP_VERSION_KEY = "app-version"

private const val APP_LANGUAGE_KEY = "app-language"

private const val APP_PLATFORM_KEY = "app-platform"

private const val ANDROID_PLATFORM = "android"

private const val APP_OS_NAME_KEY = "app-os-name"

private const val APP_OS_VERSION_KEY = "app-os-version"

private const val X_AUTH_TOKEN_KEY = "x-auth-token"

private const val X_PHONE_ID_KEY = "x-phone-id"

private const val IS_NOTIFICATIONS_DISABLED_KEY = "is-notifications-disabled"

private const val NOTIFICATIONS_ENABLED_VALUE = "0"

private const val NOTIFICATIONS_DISABLED_VALUE = "1"

private const val COOKIE_FORMAT = "%s=%s; path=/"

private const val PLAIN_TEXT_MIME_TYPE = "text/plain"
