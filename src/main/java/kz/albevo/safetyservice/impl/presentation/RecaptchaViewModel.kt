/*
 * Drives a recaptcha web view through three LiveData streams: onStart builds the page URL and
 * emits LoadUrl, web client callbacks toggle the loading flag, and JavaScript events become a
 * confirmation result followed by Close. Token and error events are handled inside a launched
 * coroutine. A failed page load emits Close with no confirmation result.
 */
package kz.albevo.safetyservice.impl.presentation

import androidx.lifecycle.LiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.safetyservice.domain.model.SafetySource
import kz.albevo.safetyservice.impl.domain.RecaptchaJavaScriptEventListener
import kz.albevo.safetyservice.impl.domain.model.RecaptchaConfirmationResult
import kz.albevo.safetyservice.impl.domain.model.RecaptchaJavaScriptEvent
import kz.albevo.safetyservice.impl.presentation.model.RecaptchaWebViewAction
import kz.albevo.sdk.mvvm.CoroutineViewModel

private const val EMPTY_STRING: String = ""

private const val HARDCODED_RECAPTCHA_URL: String = "/wv/recaptcha/"

/**
 * Query prefix used only here; within this file it shadows the dialog companion constant of the
 * same name.
 */
private const val SOURCE_PARAMETER_KEY: String = "?source="

internal class RecaptchaViewModel(
    private val webViewHost: String,
    override val uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(), RecaptchaJavaScriptEventListener, WebClientCallback {

    private val _webViewActionLiveData = TorvilioMutableLiveData<RecaptchaWebViewAction>()
    val webViewActionLiveData: LiveData<RecaptchaWebViewAction> = _webViewActionLiveData

    /**
     * True while a page is loading; cleared by both the success and failure callbacks.
     */
    private val _loadProgressLiveData = TorvilioMutableLiveData<Boolean>()
    val loadProgressLiveData: LiveData<Boolean> = _loadProgressLiveData

    /**
     * Set once per JavaScript token or error event, always before the matching Close action.
     */
    private val _confirmationResultLiveData = TorvilioMutableLiveData<RecaptchaConfirmationResult>()
    val confirmationResultLiveData: LiveData<RecaptchaConfirmationResult> =
        _confirmationResultLiveData

    /**
     * Each event is handled in a launched coroutine, so the LiveData writes happen in that
     * coroutine's context, not the caller's.
     */
    override fun onEventReceived(event: RecaptchaJavaScriptEvent) {
        launch {
            when (event) {
                is RecaptchaJavaScriptEvent.CaptchaTokenEvent -> {
                    handleConfirmationSuccessEvent(event.token)
                }
                is RecaptchaJavaScriptEvent.CaptchaErrorEvent -> {
                    handleConfirmationErrorEvent()
                }
            }
        }
    }

    override fun onPageLoadStarted() {
        _loadProgressLiveData.value = true
    }

    override fun onPageLoaded(url: String) {
        _loadProgressLiveData.value = false
    }

    /**
     * Closes without posting a confirmation result, so result observers get nothing for a load
     * failure.
     */
    override fun onPageLoadFailed(url: String) {
        _loadProgressLiveData.value = false
        _webViewActionLiveData.value = RecaptchaWebViewAction.Close
    }

    fun onStart(source: SafetySource) {
        // Example: with host H and AdvertPhones the URL is H/wv/recaptcha/?source= followed by its
        // value; other sources get H/wv/recaptcha/ only.
        val url = getRecaptchaWebViewUrl() + getSourceQueryParameters(source)
        _webViewActionLiveData.value = RecaptchaWebViewAction.LoadUrl(url)
    }

    private fun getSourceQueryParameters(source: SafetySource): String {
        var result = EMPTY_STRING
        // Only AdvertPhones adds a query; None and every other source leave the result empty.
        when (source) {
            SafetySource.AdvertPhones -> {
                result += SOURCE_PARAMETER_KEY + source.value
            }
            else -> {
                //no source parameters
            }
        }
        return result
    }

    private fun getRecaptchaWebViewUrl(): String {
        return webViewHost + HARDCODED_RECAPTCHA_URL
    }

    private fun handleConfirmationSuccessEvent(token: String?) {
        // tell parent that you got particular response
        _confirmationResultLiveData.value = if (!token.isNullOrEmpty()) {
            RecaptchaConfirmationResult.Success(token)
        } else {
            RecaptchaConfirmationResult.Error
        }

        // lets close the dialog
        _webViewActionLiveData.value = RecaptchaWebViewAction.Close
    }

    private fun handleConfirmationErrorEvent() {
        // tell parent that you got particular response
        _confirmationResultLiveData.value = RecaptchaConfirmationResult.Error

        // lets close the dialog
        _webViewActionLiveData.value = RecaptchaWebViewAction.Close
    }

}
