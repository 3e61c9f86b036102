/*
 * Drives the similar-adverts web screen. onStart fetches advert data for the given currency on
 * ioContext and builds a URL from it plus platform and version query parameters. It then emits a
 * LoadUrl action with a language header for the view to perform. Web client callbacks switch the
 * progress and success flags. Events from the page's JavaScript become navigation: set-price
 * returns a price and currency, while back and close close the screen. retrySimilarAdvertsJob
 * keeps onStart and retries from starting overlapping fetches.
 */
package uz.avtoelon.postv3.presentation.screen.price.similaradverts

import androidx.lifecycle.LiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.sdk.util.LocaleHelper
import uz.avtoelon.extensions.filterNotNullValues
import uz.avtoelon.postv3.domain.model.PostSimilarAdvertsData
import uz.avtoelon.postv3.domain.usecase.similaradverts.SimilarAdvertsInteractor
import uz.avtoelon.postv3.presentation.screen.price.similaradverts.listener.PostSimilarAdvertsJavaScriptEventListener
import uz.avtoelon.postv3.presentation.screen.price.similaradverts.model.PostSimilarAdvertsJavaScriptEvent
import uz.avtoelon.postv3.presentation.screen.price.similaradverts.model.PostSimilarAdvertsScreenNavigationEvent
import uz.avtoelon.postv3.presentation.screen.price.similaradverts.model.PostSimilarAdvertsWebViewAction
import uz.avtoelon.util.CoroutineViewModel
import uz.avtoelon.util.UriWrapper
import uz.avtoelon.web.WebContract

class PostSimilarAdvertsViewModel(
    private val currency: String,
    private val uriWrapper: UriWrapper,
    private val webViewUrl: String,
    private val localeHelper: LocaleHelper,
    private val similarAdvertsInteractor: SimilarAdvertsInteractor,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(uiContext), WebContract.EventListener, WebContract.WebClientCallback,
    PostSimilarAdvertsJavaScriptEventListener {

    /**
     * Current data fetch, checked in startLoadSimilarAdvertsData so a retry during an active fetch
     * is ignored.
     */
    private var retrySimilarAdvertsJob: Job? = null

    private val _similarAdvertsWebViewActionLiveData = TorvilioMutableLiveData<PostSimilarAdvertsWebViewAction>()
    val webViewActionLiveData: LiveData<PostSimilarAdvertsWebViewAction>
        get() = _similarAdvertsWebViewActionLiveData

    private val _navigationLiveData = TorvilioMutableLiveData<PostSimilarAdvertsScreenNavigationEvent>()
    val navigationLiveData: LiveData<PostSimilarAdvertsScreenNavigationEvent>
        get() = _navigationLiveData

    private val _urlLoadSuccessLiveData = TorvilioMutableLiveData<Boolean>()
    val urlLoadSuccessLiveData: LiveData<Boolean>
        get() = _urlLoadSuccessLiveData

    private val _loadProgressLiveData = TorvilioMutableLiveData<Boolean>()
    val loadProgressLiveData: LiveData<Boolean>
        get() = _loadProgressLiveData

    override fun onRetryClick() {
        startLoadSimilarAdvertsData()
    }

    /**
     * The close control finishes the web view through an action, unlike the JavaScript close
     * event, which posts CloseScreen navigation.
     */
    override fun onCloseClick() {
        _similarAdvertsWebViewActionLiveData.value = PostSimilarAdvertsWebViewAction.Finish
    }

    override fun onBackPressed() {
        handleBackEvent()
    }

    /**
     * A loaded page clears progress and marks success.
     */
    override fun onPageLoaded(url: String) {
        _loadProgressLiveData.value = false
        _urlLoadSuccessLiveData.value = true
    }

    /**
     * A failed page clears progress and marks failure, whatever the error code.
     */
    override fun onPageLoadFailed(receivedErrorCode: Int) {
        _loadProgressLiveData.value = false
        _urlLoadSuccessLiveData.value = false
    }

    override fun onPageLoadStarted() {
        _loadProgressLiveData.value = true
    }

    override fun onEventReceived(similarAdvertsJavaScriptEvent: PostSimilarAdvertsJavaScriptEvent) {
        when (similarAdvertsJavaScriptEvent) {
            is PostSimilarAdvertsJavaScriptEvent.SetPriceButtonClickEvent -> handleSetPriceEvent(
                similarAdvertsJavaScriptEvent
            )

            is PostSimilarAdvertsJavaScriptEvent.BackButtonClickEvent -> handleBackEvent()

            is PostSimilarAdvertsJavaScriptEvent.CloseButtonClickEvent -> handleCloseEvent()
        }
    }

    override fun onUrlOverride(url: String) {
        // no impl
    }

    /**
     * Without a connection nothing is fetched; progress is cleared and the failure flag set, the
     * same state as a failed page load, and onRetryClick can start the fetch later.
     */
    fun onStart(isInetConnected: Boolean) {
        if (isInetConnected) {
            startLoadSimilarAdvertsData()
        } else {
            _loadProgressLiveData.value = false
            _urlLoadSuccessLiveData.value = false
        }
    }

    private fun startLoadSimilarAdvertsData() {
        // Skips the call while a fetch is still running; a finished or cancelled job allows a new
        // one.
        if (retrySimilarAdvertsJob?.isActive == true) return
        retrySimilarAdvertsJob = launch(uiContext) {
            _loadProgressLiveData.value = true
            // Only the interactor call runs on ioContext; the rest of the coroutine, including
            // every LiveData write, stays on uiContext.
            val similarAdvertsData = withContext(ioContext) {
                similarAdvertsInteractor.getSimilarAdvertsData(currency)
            }
            // No data closes the screen instead of showing an error or loading a page, and
            // progress is not cleared on this path.
            if (similarAdvertsData == null) {
                handleCloseEvent()
            } else {
                // Progress is cleared before LoadUrl; page-level progress then follows
                // onPageLoadStarted and onPageLoaded or onPageLoadFailed.
                _loadProgressLiveData.value = false
                _similarAdvertsWebViewActionLiveData.value =
                    PostSimilarAdvertsWebViewAction.LoadUrl(getSimilarAdvertsWebViewUrl(similarAdvertsData), getRequestHeaders())
            }
        }
    }

    private fun getSimilarAdvertsWebViewUrl(similarAdvertsData: PostSimilarAdvertsData): String {
        return uriWrapper.getUriString(webViewUrl, getRequestParameters(similarAdvertsData))
    }

    /**
     * Null values are dropped so the result fits Map<String, String>; for example, a missing year
     * leaves no year key in the URL.
     */
    private fun getRequestParameters(similarAdvertsData: PostSimilarAdvertsData): Map<String, String> {
        return mapOf(
            APP_PLATFORM to ANDROID_PLATFORM,
            APP_VERSION to "24.11.27",
            BRAND_ID to similarAdvertsData.markId,
            MODEL_ID to similarAdvertsData.modelId,
            POSITION_ID to similarAdvertsData.positionId,
            YEAR to similarAdvertsData.year,
            CURRENCY to similarAdvertsData.currency
        ).filterNotNullValues()
    }

    /**
     * The locale language is sent as a request header rather than as a query parameter.
     */
    private fun getRequestHeaders(): Map<String, String> {
        return mapOf(
            APP_LANGUAGE to localeHelper.getLocale().language
        ).filterNotNullValues()
    }

    /**
     * Carries the price and currency chosen in the page back to the previous screen.
     */
    private fun handleSetPriceEvent(event: PostSimilarAdvertsJavaScriptEvent.SetPriceButtonClickEvent) {
        _navigationLiveData.value = PostSimilarAdvertsScreenNavigationEvent.BackScreen(
            event.price,
            event.currency
        )
    }

    /**
     * Back, whether from the system or from the page, is handled the same as close.
     */
    private fun handleBackEvent() {
        handleCloseEvent()
    }

    private fun handleCloseEvent() {
        _navigationLiveData.value = PostSimilarAdvertsScreenNavigationEvent.CloseScreen
    }
}

/**
 * Query and header keys sent to the similar-adverts page; the values they carry come from the
 * methods above.
 */
private const val APP_PLATFORM = "app-platform"
private const val APP_VERSION = "app-version"
private const val APP_LANGUAGE = "app-language"
private const val ANDROID_PLATFORM = "android"
private const val BRAND_ID = "auto-car-mm-0"
private const val MODEL_ID = "auto-car-mm-1"
private const val POSITION_ID = "auto-car-complectation"
private const val CURRENCY = "price-currency"
private const val YEAR = "year"
