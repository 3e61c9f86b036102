/*
 * Drives a web page screen by turning page-load callbacks, script events, deeplinks and user taps
 * into LiveData values that the view observes. Actions such as loading, retrying, navigating and
 * dialing go to one stream, while loading, error, finished and restored states go to another. A
 * single analytics event is sent when each instance is created. onStart chooses between loading
 * the URL with its headers and replaying a snapshot, so onSaveInstanceState must run earlier for a
 * restore to happen.
 */
package kz.albevo.paymentbill.presentation

import androidx.lifecycle.LiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.paymentbill.data.model.PaymentBillJsData
import kz.albevo.paymentbill.presentation.callback.PaymentBillJsCallback
import kz.albevo.paymentbill.presentation.controller.PaymentBillWebViewController
import kz.albevo.paymentbill.presentation.model.WebViewAction
import kz.albevo.paymentbill.presentation.model.WebViewState
import kz.albevo.sdk.mvvm.CoroutineViewModel
import kz.albevo.webview_utils.domain.DeeplinkEventListener

private const val HM_PAYMENT_BILL_OPENED_EVENT_NAME = "hm_payment_bill_opened"
/**
 * onStart restores instead of loading only when the saved snapshot contains this key.
 */
const val SAVED_STATE_KEY = "saved_state"

class PaymentBillViewModel(
    private val url: String,
    private val extraHeaders: Map<String, String>,
    private val analyticsFacade: AnalyticsFacade,
    override val uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(), PaymentBillJsCallback, PaymentBillWebViewController, DeeplinkEventListener {

    private val _webViewActionLiveData = TorvilioMutableLiveData<WebViewAction>()
    private val _webViewStateLiveData = TorvilioMutableLiveData<WebViewState>()
    private val _deeplinkLiveData = TorvilioMutableLiveData<String>()

    /**
     * Holds the latest snapshot from onSaveInstanceState and is handed to Restored as this same
     * map object.
     */
    private val stateMap: MutableMap<String, Any> = mutableMapOf()

    init {
        analyticsFacade.sendEvent(HM_PAYMENT_BILL_OPENED_EVENT_NAME)
    }

    val webViewActionLiveData: LiveData<WebViewAction>
        get() = _webViewActionLiveData

    val webViewStateLiveData: LiveData<WebViewState>
        get() = _webViewStateLiveData

    val deeplinkLiveData: LiveData<String>
        get() = _deeplinkLiveData

    override fun handleJsEvent(paymentBillJsData: PaymentBillJsData) {
        // Nothing is emitted unless both payload and receiptUrl are non-null, and a missing title
        // becomes an empty string.
        paymentBillJsData.payload?.receiptUrl?.let { receiptUrl ->
            val title = paymentBillJsData.payload.title.orEmpty()
            _webViewActionLiveData.postValue(
                WebViewAction.NavigateToPayDetails(
                    title,
                    receiptUrl
                )
            )
        }
    }

    override fun onCallEvent(phone: String) {
        _webViewActionLiveData.value = WebViewAction.OpenDialer(phone)
    }

    override fun onPageLoadStarted() {
        _webViewStateLiveData.value = WebViewState.Loading
    }

    override fun onPageError() {
        _webViewStateLiveData.value = WebViewState.Error
    }

    override fun onPageLoaded() {
        _webViewStateLiveData.value = WebViewState.LoadFinished
    }

    override fun navigateToDeeplink(url: String) {
        // The value is set inside a coroutine on uiContext, which is Dispatchers.Main by default.
        launch {
            _deeplinkLiveData.value = url
        }
    }

    fun onStart() {
        // An empty map, or one without SAVED_STATE_KEY, falls through to a fresh Load.
        if (hasSavedState()) {
            _webViewStateLiveData.value = WebViewState.Restored(stateMap)
            return
        }
        _webViewActionLiveData.value = WebViewAction.Load(url, extraHeaders)
    }

    fun onSaveInstanceState(stateMap: Map<String, Any>) {
        this.stateMap.apply {
            // Clearing first keeps keys from an older snapshot from leaking into the new one.
            clear()
            putAll(stateMap)
        }
    }

    fun onRetryClicked() {
        _webViewActionLiveData.value = WebViewAction.Retry
    }

    private fun hasSavedState(): Boolean = stateMap.containsKey(SAVED_STATE_KEY)
}
