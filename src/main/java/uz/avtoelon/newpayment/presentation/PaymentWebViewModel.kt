/*
 * Turns web view callbacks and page events from the payment page into LiveData states that the
 * screen observes. onStart posts a LoadUrl action with the URL, the user's credential headers and
 * a language header, and picks toolbar visibility from the payment method. Progress, payment
 * outcomes, navigation requests and page errors each set one of the LiveData holders. Every error
 * overload starts an alert on ioContext through the repository and mapper, then sorts the
 * description into a no-connection or other error on the calling thread. Reload rebuilds the
 * headers, so credentials and language are read again each time.
 */
package uz.avtoelon.newpayment.presentation

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import androidx.collection.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.mvvm.CoroutineViewModel
import kz.albevo.sdk.util.LocaleHelper
import uz.avtoelon.newpayment.analytics.PaymentWebViewJavaScriptEventListener
import uz.avtoelon.newpayment.analytics.WebViewAnalyticsFacade
import uz.avtoelon.newpayment.analytics.model.WebPageEvent
import uz.avtoelon.newpayment.presentation.model.PaymentWebActionEvent
import uz.avtoelon.newpayment.presentation.model.PaymentWebNavigation
import uz.avtoelon.newpayment.presentation.model.PaymentWebState
import uz.avtoelon.newpayment.presentation.model.PaymentWebToolbarState
import uz.avtoelon.newpayment.presentation.model.PaymentWebViewAction
import uz.avtoelon.paymentmethods.domain.repository.PaymentMethodsErrorAlertRepository
import uz.avtoelon.paymentmethods.presentation.mappers.RawToPaymentMethodErrorAlertMapper

/**
 * Progress below this counts as still loading, so only 100 or more clears the flag; for example,
 * 99 gives true.
 */
private const val FULLY_LOADED = 100

/**
 * Matched against the end of an error description to tell a lost connection from other load
 * errors.
 */
private const val NO_INTERNET_CONNECTION_SUFFIX = "ERR_INTERNET_DISCONNECTED"
/**
 * Analytics gets only the text after the first occurrence of this; if it is absent, the whole
 * description is sent.
 */
private const val ERROR_TEXT_DELIMITER = "::"
/**
 * Header name carrying the app language with each page load and reload.
 */
private const val LANGUAGE_HEADER_KEY = "X-APP-LANGUAGE"

class PaymentWebViewModel(
    private val analyticsFacade: WebViewAnalyticsFacade,
    private val isPostAdvert: Boolean,
    private val webViewUrl: String,
    private val paymentMethodsErrorAlertRepository: PaymentMethodsErrorAlertRepository,
    private val rawToPaymentMethodErrorAlertMapper: RawToPaymentMethodErrorAlertMapper,
    private val paymentMethod: String,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    override val uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(),
    PaymentWebViewJavaScriptEventListener,
    PaymentWebViewController,
    ProgressChangeController
{
    private val toolbarMutableLiveData = TorvilioMutableLiveData<PaymentWebToolbarState>()
    val toolbarLiveData: LiveData<PaymentWebToolbarState> = toolbarMutableLiveData

    val navigationLiveData = TorvilioMutableLiveData<PaymentWebNavigation>()

    val paymentWebStateLiveData = TorvilioMutableLiveData<PaymentWebState>()

    val isLoadingLiveData = TorvilioMutableLiveData<Boolean>()

    val paymentWebViewActionLiveDate = TorvilioMutableLiveData<PaymentWebViewAction>()

    // Events whose action is neither ClosePage nor Analytics are ignored.
    override fun onEventReceived(event: WebPageEvent) {
        when (event.actionName) {
            PaymentWebActionEvent.ClosePage -> handleClosePaymentWebPageEvent()
            PaymentWebActionEvent.Analytics -> handleAnalyticsEvent(event)
            else -> Unit
        }
    }

    override fun onProgressChanged(progress: Int) {
        isLoadingLiveData.value = progress < FULLY_LOADED
    }

    override fun onPaymentSucceeded() {
        paymentWebStateLiveData.value = PaymentWebState.PaymentSuccess

        // Success analytics are reported only in the advert-posting flow, but the state is set
        // either way.
        if (isPostAdvert) {
            analyticsFacade.onPaymentSucceeded()
        }
    }

    override fun onPaymentFailed() {
        paymentWebStateLiveData.value = PaymentWebState.PaymentFailed
    }

    override fun onPaymentProcessError(
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        // The alert is launched off the main thread and not awaited, so the screen state below
        // changes before it is sent.
        viewModelScope.launch(ioContext) {
            paymentMethodsErrorAlertRepository.sendAlert(
                rawToPaymentMethodErrorAlertMapper.mapToWebViewError(
                    paymentMethod,
                    errorCode,
                    description,
                    failingUrl
                )
            )
        }

        // A null description becomes empty and so falls into the OtherError branch.
        handleWebViewError(description.orEmpty())
    }

    override fun onPaymentProcessError(request: WebResourceRequest?, error: WebResourceError?) {
        viewModelScope.launch(ioContext) {
            paymentMethodsErrorAlertRepository.sendAlert(
                rawToPaymentMethodErrorAlertMapper.mapToWebViewError(
                    paymentMethod,
                    request,
                    error
                )
            )
        }

        // A missing error or description gives an empty string and so OtherError.
        handleWebViewError(error?.description?.toString().orEmpty())
    }

    override fun onPaymentProcessError(
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        viewModelScope.launch(ioContext) {
            paymentMethodsErrorAlertRepository.sendAlert(
                rawToPaymentMethodErrorAlertMapper.mapToWebViewError(
                    paymentMethod,
                    request,
                    errorResponse
                )
            )
        }

        // A missing response or reason phrase gives an empty string and so OtherError.
        handleWebViewError(errorResponse?.reasonPhrase.orEmpty())
    }

    override fun onStartNativeAppWith(url: String) {
        navigationLiveData.value = PaymentWebNavigation.NativeApp(url)
    }

    override fun onDialNeed(url: String) {
        navigationLiveData.value = PaymentWebNavigation.DialScreen(url)
    }

    fun onStart() {
        paymentWebViewActionLiveDate.value = PaymentWebViewAction.LoadUrl(
                webViewUrl,
                createHeaders()
            )
        toolbarMutableLiveData.value =
            if (shouldShowToolbar()) {
                PaymentWebToolbarState.Show
            } else {
                PaymentWebToolbarState.Hide
            }
    }

    // Re-posts a saved state so the screen shows that outcome again.
    fun onRestoreState(paymentWebState: PaymentWebState) {
        paymentWebStateLiveData.value = paymentWebState
    }

    fun onReloadClicked() {
        // Reload goes through the state holder rather than the action holder, with headers built
        // afresh.
        paymentWebStateLiveData.value = PaymentWebState.Reload(
            webViewUrl,
            createHeaders()
        )
    }

    fun onRetryOtherMethodClicked() {
        navigationLiveData.value = PaymentWebNavigation.RetryOtherMethod
    }

    fun onBackClicked() {
        // Uses the view model's own scope with ioContext, unlike the error alerts, which use
        // viewModelScope.
        launch(ioContext) {
            analyticsFacade.onBackClicked()
        }
    }

    // The toolbar is hidden for the card payment page
    private fun shouldShowToolbar(): Boolean {
        return paymentMethod != "pay-me-credit-card"
    }

    private fun handleWebViewError(errorDescription: String) {
        // For example, "net::ERR_INTERNET_DISCONNECTED" yields ErrorNoConnection, while
        // "net::ERR_TIMED_OUT" yields OtherError and sends "ERR_TIMED_OUT" to analytics.
        paymentWebStateLiveData.value = if (errorDescription.endsWith(NO_INTERNET_CONNECTION_SUFFIX)) {
            analyticsFacade.onWebViewNoInternetError()
            PaymentWebState.ErrorNoConnection
        } else {
            analyticsFacade.onWebViewError(errorDescription.substringAfter(ERROR_TEXT_DELIMITER))
            PaymentWebState.OtherError
        }
    }

    private fun createHeaders(): Map<String, String> {
        // With no current user or no credentials, only the language header is sent.
        val currentUser = User.getCurrentUser()
        return mutableMapOf<String, String>().apply {
            currentUser?.credentials?.let { credentials -> putAll(credentials) }
            // This is added after the credentials, so a credential using the same key is
            // overwritten.
            putAll(getHeaderLanguage())
        }
    }

    private fun getHeaderLanguage(): Map<String, String> {
        val headers: MutableMap<String, String> = ArrayMap()
        // Any locale other than Uzbek falls back to Russian.
        val language = if (LocaleHelper.getInstance()
                .locale == LocaleHelper.LOCALE_UZ) LocaleHelper.LOCALE_UZ.getLanguage() else LocaleHelper.LOCALE_RU.getLanguage()
        headers.put(LANGUAGE_HEADER_KEY, language)
        return headers
    }

    private fun handleClosePaymentWebPageEvent() {
        // Closing the page is a navigation event, not a payment state.
        navigationLiveData.value = PaymentWebNavigation.ClosePage
    }

    private fun handleAnalyticsEvent(event: WebPageEvent) {
        analyticsFacade.onWebPageEvent(event)
    }
}
