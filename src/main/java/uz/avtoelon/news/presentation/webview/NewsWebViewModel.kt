/*
 * Drives a news web page screen: on creation it builds the page URL from the configured endpoint,
 * the path, the query parameters and a source value, then emits a load action with app headers.
 * The hosting view reports loading progress, overridden URLs and page events back through the
 * controller methods. It observes two LiveData streams, one of actions and one of loading state.
 * Page events are dispatched on uiContext, while analytics sending and credential saving run on
 * ioContext. A value received from the page is kept and handed back with the Finish action when
 * the screen closes.
 */
package uz.avtoelon.news.presentation.webview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fasterxml.jackson.databind.ObjectMapper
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
import kotlin.coroutines.CoroutineContext
import uz.avtoelon.core.config.BuildConfigController
import uz.avtoelon.extensions.filterNotNullValues
import uz.avtoelon.news.domain.model.NewsWebViewActionEvent
import uz.avtoelon.news.domain.model.NewsWebViewPageEvent
import uz.avtoelon.news.presentation.advertlist.model.NewsWebViewSource
import uz.avtoelon.news.presentation.webview.model.NewsWebViewAction
import uz.avtoelon.news.presentation.webview.model.NewsWebViewState
import uz.avtoelon.postwebview.domain.usecase.SaveAuthCredentialUseCase
import uz.avtoelon.postwebview.presentation.model.SmsCodeScriptData
import uz.avtoelon.util.UriWrapper

private const val FORWARD_SLASH = "/"
private const val APP_LANGUAGE_KEY = "app-language"
private const val APP_VERSION_KEY = "app-version"
private const val APP_PLATFORM_KEY = "app-platform"
private const val ANDROID_PLATFORM = "android"
private const val X_AUTH_TOKEN_KEY = "x-auth-token"
private const val X_PHONE_ID_KEY = "x-phone-id"
/**
 * Sent in the notifications header: "1" when notifications are disabled and "0" when enabled, as
 * chosen by isNotificationsDisabledAsString.
 */
private const val IS_NOTIFICATIONS_DISABLED_KEY = "is-notifications-disabled"
private const val NOTIFICATIONS_DISABLED_VALUE = "1"
private const val NOTIFICATIONS_ENABLED_VALUE = "0"
private const val PLAIN_TEXT_MIME_TYPE = "text/plain"

@Suppress("LongParameterList")
internal class NewsWebViewModel(
    private val webViewPath: String,
    private val queryParameters: Map<String, String>,
    private val newsWebViewSource: NewsWebViewSource,
    private val localeHelper: LocaleHelper,
    private val installationId: InstallationId,
    private val analyticsFacade: AnalyticsFacade,
    private val credentialStorage: CredentialStorage,
    private val uriWrapper: UriWrapper,
    private val objectMapper: ObjectMapper,
    private val saveAuthCredentialUseCase: SaveAuthCredentialUseCase,
    private val notificationManager: NotificationManager,
    private val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : ViewModel(), NewsWebViewContract.Controller, NewsWebViewContract.LiveDataProvider, DeeplinkEventListener {

    private val actionLiveData = TorvilioMutableLiveData<NewsWebViewAction>()
    private val stateLiveData = TorvilioMutableLiveData<NewsWebViewState>()

    /**
     * Set only by a CsatCesIndependentEvent page event, and each new one overwrites the previous
     * value; it stays null if none arrives. Both closing paths, back press and CloseEvent, pass it
     * in Finish.
     */
    private var independentEvent: String? = null

    override val newsWebViewActionLiveData: LiveData<NewsWebViewAction> = actionLiveData

    override val newsWebViewStateLiveData: LiveData<NewsWebViewState> = stateLiveData

    override fun onPageLoadingStart() {
        stateLiveData.value = NewsWebViewState.Loading
    }

    override fun onPageLoadingFinish() {
        stateLiveData.value = NewsWebViewState.Finished
    }

    override fun onPageLoadingError() {
        stateLiveData.value = NewsWebViewState.Error
    }

    override fun onUrlOverride(url: String) {
        actionLiveData.value = NewsWebViewAction.OpenDeeplink(url)
    }

    /**
     * Reload carries no URL or headers, so this is the only place where the URL and headers are
     * computed.
     */
    override fun onCreate() {
        val url = getUrlWithRequestParams()
        actionLiveData.value = NewsWebViewAction.LoadUrl(url, getRequestHeaders())
    }

    override fun onRefresh() {
        // Loading is set before Reload is emitted, so the state already shows progress when the
        // view acts on the reload.
        stateLiveData.value = NewsWebViewState.Loading
        actionLiveData.value = NewsWebViewAction.Reload
    }

    override fun onBackPressed() {
        actionLiveData.value = NewsWebViewAction.Finish(independentEvent)
    }

    override fun onEventReceived(webPageEvent: NewsWebViewPageEvent) {
        handleActionPayloadEventType(webPageEvent)
    }

    /**
     * A null serialization result becomes an empty argument through orEmpty, so handleSmsCode is
     * still called.
     */
    fun onSmsReceived(messageText: String) {
        evaluateScript("handleSmsCode", objectMapper.writeValueAsStringSafely(SmsCodeScriptData(messageText)).orEmpty())
    }

    private fun handleActionPayloadEventType(webPageEvent: NewsWebViewPageEvent) {
        // Every branch runs on uiContext, so the LiveData values are set there. Only analytics
        // switches to ioContext, and it suspends this coroutine until the event is sent.
        viewModelScope.launch(uiContext) {
            when (webPageEvent.actionName) {
                NewsWebViewActionEvent.CloseEvent -> actionLiveData.value = NewsWebViewAction.Finish(independentEvent)

                NewsWebViewActionEvent.ErrorEvent -> stateLiveData.value = NewsWebViewState.Error

                NewsWebViewActionEvent.Analytics -> withContext(ioContext) { sendAnalyticsEvent(webPageEvent) }

                NewsWebViewActionEvent.CsatCesIndependentEvent -> {
                    independentEvent = webPageEvent.payloadData.independentEvent
                }

                NewsWebViewActionEvent.SetAuthCredential -> {
                    onSetAutTokenCredentialAction(
                        webPageEvent.payloadData.userId,
                        webPageEvent.payloadData.token
                    )
                }

                NewsWebViewActionEvent.OpenSettings -> actionLiveData.value = NewsWebViewAction.ShowAppSettings

                // The page can hide the loader itself; this gives the same Finished state as a
                // completed page load.
                NewsWebViewActionEvent.ClosePreloader -> onPageLoadingFinish()

                NewsWebViewActionEvent.ShareLinkEvent -> {
                    // An event without a share link is ignored and emits no action.
                    webPageEvent.payloadData.shareLink?.let { link ->
                        actionLiveData.value = NewsWebViewAction.ShareLink(
                            link = link,
                            mimeType = PLAIN_TEXT_MIME_TYPE
                        )
                    }
                }

                else -> {
                    // Event doesn't have handling rules
                }
            }
        }
    }

    /**
     * Backslashes are doubled before quotes are escaped; in the other order, the backslash added
     * before each quote would be doubled as well. Example: a'b\c becomes a\'b\\c, so the emitted
     * text for the SMS case is javascript:handleSmsCode('a\'b\\c').
     */
    private fun evaluateScript(script: String, scriptArgument: String = "") {
        // The argument is placed inside a single-quoted JS string literal, so it must be escaped
        val escapedArgument = scriptArgument.replace("\\", "\\\\").replace("'", "\\'")
        viewModelScope.launch(uiContext) {
            actionLiveData.value = NewsWebViewAction.EvaluateJavascript("javascript:$script('$escapedArgument')")
        }
    }

    /**
     * Runs on ioContext. If either userId or token is null, the coroutine returns and nothing is
     * saved.
     */
    internal fun onSetAutTokenCredentialAction(userId: Long?, token: String?) {
        viewModelScope.launch(ioContext) {
            userId ?: return@launch
            token ?: return@launch

            saveAuthCredentialUseCase.execute(userId, token)
        }
    }

    /**
     * Emits the same action as onUrlOverride, but through a coroutine on uiContext rather than by
     * setting the value directly in the calling thread.
     */
    override fun navigateToDeeplink(url: String) {
        viewModelScope.launch(uiContext) {
            actionLiveData.value = NewsWebViewAction.OpenDeeplink(url)
        }
    }

    /**
     * Names that are blank, including whitespace-only ones, are dropped. Missing params are sent
     * as an empty map. handleActionPayloadEventType calls this inside ioContext.
     */
    internal fun sendAnalyticsEvent(webPageEvent: NewsWebViewPageEvent) {
        val eventName = webPageEvent.payloadData.name
        if (eventName.isBlank()) return

        analyticsFacade.sendEvent(eventName, webPageEvent.payloadData.params ?: emptyMap())
    }

    /**
     * The token entry is null when credentialStorage holds nothing. filterNotNullValues produces
     * the non-null map the return type needs, so that header is left out rather than carrying
     * null.
     */
    private fun getRequestHeaders(): Map<String, String> =
        mapOf(
            APP_LANGUAGE_KEY to localeHelper.locale.language,
            APP_PLATFORM_KEY to ANDROID_PLATFORM,
            X_AUTH_TOKEN_KEY to credentialStorage.read()?.token,
            X_PHONE_ID_KEY to installationId.phoneId,
            APP_VERSION_KEY to "24.11.27",
            IS_NOTIFICATIONS_DISABLED_KEY to isNotificationsDisabledAsString()
        ).filterNotNullValues()

    private fun isNotificationsDisabledAsString(): String =
        if (notificationManager.isNotificationEnabled) NOTIFICATIONS_ENABLED_VALUE else NOTIFICATIONS_DISABLED_VALUE

    /**
     * Example: the endpoint E and webViewPath "/news/5" give E + "news/5". The query map gains a
     * "source" entry, and because the right side of + wins, it replaces any "source" key already
     * in queryParameters.
     */
    private fun getUrlWithRequestParams(): String =
        uriWrapper.getUriString(
            BuildConfigController.newsWebViewEndpoint.plus(webViewPath.removeStartSlashFromPath()),
            queryParameters + getSourceParameter()
        )

    /**
     * Only one leading slash is removed, so "//a" becomes "/a".
     */
    private fun String.removeStartSlashFromPath(): String = removePrefix(FORWARD_SLASH)

    private fun getSourceParameter() = "source" to newsWebViewSource.source
}
