/*
 * Drives a web page shown after an advert is posted or edited. It builds the page URL and auth
 * headers from the stored advert, sends web view commands, navigation events and load state to
 * observers through LiveData, and reacts to page load callbacks. Clicks from the page's JavaScript
 * arrive through onEventReceived; a buy click runs the package load use case on ioContext, and the
 * use case answers through the presenter methods, which switch to uiContext before setting
 * LiveData. On onResume, a pending payment-applied event is turned into the matching success
 * screen. Any path that needs the created advert throws IllegalArgumentException when it is
 * absent.
 */
package uz.torvilio.motivation.presentation

import android.annotation.SuppressLint
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.Utils
import uz.torvilio.aps.apsservicepack.ApsPackService
import uz.torvilio.aps.apsservicepack.ApsPackage
import uz.torvilio.extensions.filterNotNullValues
import uz.torvilio.motivation.domai.MotivationPackageLoadPresenter
import uz.torvilio.motivation.domai.usecase.MotivationPackageLoadUseCase
import uz.torvilio.motivation.domai.usecase.model.MotivationJavaScriptEvent
import uz.torvilio.motivation.presentation.listener.MotivationJavaScriptEventListener
import uz.torvilio.motivation.presentation.model.MotivationScreenNavigationEvent
import uz.torvilio.motivation.presentation.model.MotivationWebViewAction
import uz.torvilio.navigation.domain.NavigationEventRepository
import uz.torvilio.navigation.domain.PostSuccessEvent
import uz.torvilio.payment.OnPaidPackageAppliedFromPostAdvertEvent
import uz.torvilio.payment.PaymentAppliedEvents
import uz.torvilio.payment.domain.PaymentAppliedDataSource
import uz.torvilio.post.domain.PostAdvertData
import uz.torvilio.post.domain.PostAdvertRepository
import uz.torvilio.util.CoroutineViewModel
import uz.torvilio.util.UriWrapper
import uz.torvilio.web.WebContract

class MotivationViewModel(
    private val uriWrapper: UriWrapper,

    private val webViewUrl: String,
    private val credentialStorage: CredentialStorage,

    private val motivationPackageLoadUseCase: MotivationPackageLoadUseCase,
    private val postAdvertRepository: PostAdvertRepository,

    private val navigationEventRepository: NavigationEventRepository,
    private val paymentAppliedDataSource: PaymentAppliedDataSource,
    private val analyticsFacade: AnalyticsFacade,
    private val localeHelper: LocaleHelper,

    private val ioContext: CoroutineContext = Dispatchers.IO,
    uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(uiContext), LifecycleObserver, WebContract.EventListener,
    WebContract.WebClientCallback, MotivationJavaScriptEventListener, MotivationPackageLoadPresenter {

    /**
     * Commands for the web view, either load a URL with headers or finish; observers get it
     * read-only through webViewActionLiveData.
     */
    private val motivationWebViewActionLiveData = TorvilioMutableLiveData<MotivationWebViewAction>()
    private val navigationLiveData = TorvilioMutableLiveData<MotivationScreenNavigationEvent>()

    /**
     * These two flags together describe page state: a finished load gives progress false and
     * success true, while a failed load or an offline start gives both false.
     */
    private val urlLoadSuccessLiveData = TorvilioMutableLiveData<Boolean>()
    private val loadProgressLiveData = TorvilioMutableLiveData<Boolean>()

    /**
     * Read once at construction, so the source, edit flag and created advert checks below all use
     * this same object instead of reading the repository again.
     */
    private val postAdvertData: PostAdvertData = postAdvertRepository.readPostAdvertData()

    /**
     * Builds the URL and headers again rather than reusing earlier ones, so a token stored since
     * the first attempt is sent.
     */
    override fun onRetryClick() {
        motivationWebViewActionLiveData.value = MotivationWebViewAction.LoadUrl(
            url = getMotivationWebViewUrl(),
            headers = getRequestHeaders()
        )
    }

    override fun onCloseClick() {
        motivationWebViewActionLiveData.value = MotivationWebViewAction.Finish
    }

    /**
     * Back behaves exactly like the page's skip button and leads to the success screen, not to a
     * plain close.
     */
    override fun onBackPressed() {
        handleShowPostSuccessScreen()
    }

    override fun onPageLoaded(url: String) {
        loadProgressLiveData.value = false
        urlLoadSuccessLiveData.value = true
    }

    override fun onPageLoadFailed(url: String) {
        loadProgressLiveData.value = false
        urlLoadSuccessLiveData.value = false
    }

    override fun onPageLoadStarted() {
        loadProgressLiveData.value = true
    }

    /**
     * Link clicks inside the page cause no state change here.
     */
    override fun onUrlOverride(url: String) = Unit

    override fun onEventReceived(motivationJavaScriptEvent: MotivationJavaScriptEvent) {
        when (motivationJavaScriptEvent) {
            is MotivationJavaScriptEvent.BuyButtonClickEvent -> handleBuyEvent(motivationJavaScriptEvent)
            is MotivationJavaScriptEvent.SkipButtonClickEvent -> handleShowPostSuccessScreen()
            is MotivationJavaScriptEvent.PayLaterButtonClickEvent -> handleShowUnpaidScreen()
            is MotivationJavaScriptEvent.SendAnalyticEvent -> handleSendAnalyticEvent(motivationJavaScriptEvent)
        }
    }

    /**
     * The use case calls this presenter from its ioContext coroutine, so each presenter method
     * sets LiveData only inside launch(uiContext).
     */
    override fun openPaymentScreen(paidPackage: ApsPackage, chosenServices: List<ApsPackService>?) {
        launch(uiContext) {
            navigationLiveData.value = MotivationScreenNavigationEvent.OpenPaymentScreen(
                paidPackage = paidPackage,
                services = chosenServices,
                advertisement = getCreatedAdvert(),
                typeAdvertPost = getTypeAdvertPost()
            )
        }
    }

    override fun showAdvertPostedScreen() {
        launch(uiContext) {
            handleShowPostSuccessScreen()
        }
    }

    override fun showErrorDialog(errorText: String) {
        launch(uiContext) {
            navigationLiveData.value = MotivationScreenNavigationEvent.ShowErrorDialog(errorText)
        }
    }

    fun getNavigationLiveData(): LiveData<MotivationScreenNavigationEvent> = navigationLiveData

    val webViewActionLiveData: LiveData<MotivationWebViewAction>
        get() = motivationWebViewActionLiveData

    fun getUrlLoadSuccessLiveData(): LiveData<Boolean> = urlLoadSuccessLiveData

    fun getLoadProgressLiveData(): LiveData<Boolean> = loadProgressLiveData

    /**
     * When offline, no load is attempted; both flags go to false so observers show the failed
     * state right away.
     */
    fun onStart(isInetConnected: Boolean) {
        if (isInetConnected) {
            motivationWebViewActionLiveData.value = MotivationWebViewAction.LoadUrl(
                url = getMotivationWebViewUrl(),
                headers = getRequestHeaders()
            )
        } else {
            loadProgressLiveData.value = false
            urlLoadSuccessLiveData.value = false
        }
    }

    fun onResume() {
        // With no pending event the method returns without doing anything; otherwise the event is
        // handled and then cleared.
        paymentAppliedDataSource.getPaymentAppliedEvent()
            ?.let { handlePaymentAppliedEvent(it) }
            ?: return
    }

    @SuppressLint("DefaultLocale")
    private fun getMotivationWebViewUrl(): String {
        // The advert id fills the %d slot, so a base URL B and advert id 42 give
        // B/wv/motivation/42/, and the query parameters are then added by uriWrapper.
        return uriWrapper.getUriString(
            "$webViewUrl$HARDCODED_MOTIVATION_URL".format(getCreatedAdvert().id),
            getRequestParameters()
        )
    }

    /**
     * The token is not sent here but only as a header (getRequestHeaders), so it stays out of the
     * page URL.
     */
    private fun getRequestParameters() = mapOf(
        APP_PLATFORM to ANDROID_PLATFORM,
        APP_VERSION to "22.1.1",
        EVENT_SCREEN to getTypeAdvertPost(),
        IS_EDIT_ADVERT to Utils.convertToLong(isEditLiveAdvert(), DEFAULT_IS_EDIT_ADVERT_VALUE).toString()
    ).filterNotNullValues()

    /**
     * The token is sent as a header only. A missing token removes the header entry rather than
     * sending a null.
     */
    private fun getRequestHeaders(): Map<String, String> {
        return mapOf<String, String?>(
            X_AUTH_TOKEN to credentialStorage.read()?.token,
            APP_LANGUAGE to localeHelper.getLocale().language
        ).filterNotNullValues()
    }

    /**
     * Runs off the main thread; results return through openPaymentScreen, showAdvertPostedScreen
     * or showErrorDialog on this same object.
     */
    private fun handleBuyEvent(buyButtonClickEvent: MotivationJavaScriptEvent.BuyButtonClickEvent) {
        launch(ioContext) {
            motivationPackageLoadUseCase.execute(
                advertId = getCreatedAdvert().id,
                advertCategory = getCreatedAdvert().storageId.nameLowerCased(),
                event = buyButtonClickEvent,
                packageLoadPresenter = this@MotivationViewModel
            )
        }
    }

    private fun handlePaymentAppliedEvent(event: PaymentAppliedEvents) {
        when (event) {
            is OnPaidPackageAppliedFromPostAdvertEvent -> {
                // A package whose type is "constructor" in any letter case, such as "Constructor",
                // leads to the success screen with no package; any other type passes the applied
                // package along.
                if (isPaidPackageConstructor(event.apsPackage)) {
                    handleShowPostSuccessScreen()
                } else {
                    handleShowPostSuccessScreen(event.apsPackage)
                }
            }
        }
        // Runs for every event type, including types the when above does not match.
        paymentAppliedDataSource.clearCache()
    }

    private fun handleSendAnalyticEvent(event: MotivationJavaScriptEvent.SendAnalyticEvent) {
        analyticsFacade.sendEvent(event.eventName, event.eventList)
    }

    /**
     * Adverts from the two exchange popup sources get the comment success screen with the advert
     * id; all others get the regular success screen with the advert status.
     */
    private fun handleShowPostSuccessScreen(appliedPaidPackage: ApsPackage? = null) {
        if (isCommentAdvertPostSource()) {
            navigationLiveData.value =
                MotivationScreenNavigationEvent.OpenCommentPostSuccessScreen(
                    appliedPaidPackage, getCreatedAdvert().id
                )
            return
        }
        navigationLiveData.value = MotivationScreenNavigationEvent.OpenPostSuccessScreen(
            appliedPaidPackage, getCreatedAdvert().status
        )
    }

    /**
     * Queues a PostSuccessEvent carrying the advert status in the navigation repository, then
     * closes this screen without opening the success screen itself.
     */
    private fun handleShowUnpaidScreen() {
        navigationEventRepository.addEvent(PostSuccessEvent(getCreatedAdvert().status))
        navigationLiveData.value = MotivationScreenNavigationEvent.CloseScreen
    }

    private fun isPaidPackageConstructor(paidPackage: ApsPackage): Boolean {
        // Case-insensitive match on the package type.
        return "constructor".equals(paidPackage.type, true)
    }

    private fun isCommentAdvertPostSource(): Boolean {
        // Only these two exact source values, compared case-sensitively, count as the comment
        // flow.
        return "new_advert_button_exchange_auth_popup" == postAdvertData.source ||
            "new_advert_button_exchange_unauth_popup" == postAdvertData.source
    }

    /**
     * Yields "edit_advert_promotion" for a live advert being edited and "new_advert_promotion"
     * otherwise; the value goes into both the event_screen parameter and the payment navigation
     * event.
     */
    private fun getTypeAdvertPost(): String {
        return if (isEditLiveAdvert()) {
            EDIT_PROMOTION_CURRENT_SCREEN
        } else {
            POST_PROMOTION_CURRENT_SCREEN
        }
    }

    private fun isEditLiveAdvert() = postAdvertData.isEditLiveAdvert()

    /**
     * Precondition for the URL, buy, success and unpaid paths: post data must hold the created
     * advert, otherwise this throws.
     */
    private fun getCreatedAdvert(): Advertisement {
        return postAdvertData.createdAdvert
            ?: throw IllegalArgumentException("Created Advert in post cannot be null")
    }
}

private const val IS_EDIT_ADVERT = "is_edit_advert"

private const val APP_VERSION = "app-version"

private const val APP_PLATFORM = "app-platform"

private const val EVENT_SCREEN = "event_screen"

private const val X_AUTH_TOKEN = "X-AUTH-TOKEN"

private const val APP_LANGUAGE = "app-language"

private const val POST_PROMOTION_CURRENT_SCREEN = "new_advert_promotion"

private const val EDIT_PROMOTION_CURRENT_SCREEN = "edit_advert_promotion"

/**
 * Fallback handed to Utils.convertToLong together with the edit flag when the is_edit_advert
 * parameter is built.
 */
private const val DEFAULT_IS_EDIT_ADVERT_VALUE = 0L

private const val ANDROID_PLATFORM = "android"

/**
 * Appended to webViewUrl before formatting, so %d must stay the only format slot and takes the
 * advert id.
 */
private const val HARDCODED_MOTIVATION_URL = "/wv/motivation/%d/"
