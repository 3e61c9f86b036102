/*
 * Drives a WebView screen that offers paid packages for one advert and turns what the page does
 * into navigation, progress and snackbar events on LiveData. onStart or onRetryClick builds the
 * page URL and headers, and the WebView client callbacks report loading start, finish and failure,
 * which also feed the load-time logger. JavaScript events from the page set shared state
 * (categoryId, isLimitPayScreenOpen) or lead to navigation, while a buy event checks the account
 * balance off the UI dispatcher first. Package payment runs on ioContext, and its results come
 * back through the presenter callbacks, which switch to uiContext before touching LiveData.
 */
package uz.avtoelon.motivation.presentation

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.webviewloadhealthlogger.domain.WebViewLoadLogger
import uz.avtoelon.extensions.filterNotNullValues
import uz.avtoelon.motivation.analytics.DefaultMotivationWebViewAnalyticsFacade
import uz.avtoelon.motivation.domain.MotivationPackageLoadPresenter
import uz.avtoelon.motivation.domain.usecase.model.MotivationJavaScriptEvent
import uz.avtoelon.motivation.presentation.listener.MotivationJavaScriptEventListener
import uz.avtoelon.motivation.presentation.model.MotivationData
import uz.avtoelon.motivation.presentation.model.MotivationScreenNavigationEvent
import uz.avtoelon.motivation.presentation.model.MotivationScreenType
import uz.avtoelon.motivation.presentation.model.MotivationSnackbarData
import uz.avtoelon.motivation.presentation.model.MotivationSource
import uz.avtoelon.motivation.presentation.model.MotivationWebViewAction
import uz.avtoelon.navigation.domain.NavigationEventRepository
import uz.avtoelon.navigation.domain.PostSuccessEvent
import uz.avtoelon.navigation.domain.PostSuccessLimitPayEvent
import uz.avtoelon.newpayment.analytics.PaymentAnalyticsFacade
import uz.avtoelon.newpayment.domain.PayPaidPackagePresenter
import uz.avtoelon.newpayment.domain.PayPaidPackageUseCase
import uz.avtoelon.paymentmethods.domain.CheckEnoughMoneyOnAccountUseCase
import uz.avtoelon.paymentmethods.presentation.model.PaymentDetailsViewData
import uz.avtoelon.util.CoroutineViewModel
import uz.avtoelon.util.UriWrapper
import uz.avtoelon.web.WebContract
import kotlin.coroutines.CoroutineContext

/**
 * Stands in for its own injected PaymentAnalyticsFacade: each analytics override below passes its
 * arguments unchanged to paymentAnalyticsFacade. ioContext runs the payment use case and the
 * buy-event balance check. uiContext goes to CoroutineViewModel and is where results are posted
 * back before any LiveData value is set.
 */
internal class MotivationViewModel(
    private val uriWrapper: UriWrapper,
    private val webViewUrl: String,
    private val resourceManager: ResourceManager,
    private val credentialStorage: CredentialStorage,
    private val payPaidPackageUseCase: PayPaidPackageUseCase,
    private val navigationEventRepository: NavigationEventRepository,
    private val analyticsFacade: DefaultMotivationWebViewAnalyticsFacade,
    private val localeHelper: LocaleHelper,
    private val enoughMoneyOnAccountUseCase: CheckEnoughMoneyOnAccountUseCase,
    private val paymentAnalyticsFacade: PaymentAnalyticsFacade,
    private val motivationData: MotivationData,
    private val webViewLoadLogger: WebViewLoadLogger,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    uiContext: CoroutineContext = Dispatchers.Main,
) : CoroutineViewModel(uiContext), LifecycleObserver, WebContract.EventListener, WebContract.WebClientCallback,
    MotivationJavaScriptEventListener, MotivationPackageLoadPresenter, PayPaidPackagePresenter, PaymentAnalyticsFacade {

    /**
     * Private mutable holders that only this class writes to; views observe them through the
     * read-only LiveData getters below.
     */
    private val _motivationWebViewActionLiveData = TorvilioMutableLiveData<MotivationWebViewAction>()
    private val _navigationLiveData = TorvilioMutableLiveData<MotivationScreenNavigationEvent>()
    private val _urlLoadSuccessLiveData = TorvilioMutableLiveData<Boolean>()
    private val _loadProgressLiveData = TorvilioMutableLiveData<Boolean>()
    private val _successSnackBarLiveData = TorvilioMutableLiveData<MotivationSnackbarData>()

    val navigationLiveData: LiveData<MotivationScreenNavigationEvent>
        get() = _navigationLiveData
    val webViewActionLiveData: LiveData<MotivationWebViewAction>
        get() = _motivationWebViewActionLiveData
    val urlLoadSuccessLiveData: LiveData<Boolean>
        get() = _urlLoadSuccessLiveData
    val loadProgressLiveData: LiveData<Boolean>
        get() = _loadProgressLiveData
    val successSnackBarLiveData: LiveData<MotivationSnackbarData>
        get() = _successSnackBarLiveData

    /**
     * Set to true only by LimitPayScreenOpenEvent and never set back to false here. It decides
     * whether back on a create or edit screen closes with the limit-pay result or goes to the
     * post-success flow.
     */
    private var isLimitPayScreenOpen = false
    /**
     * Zero means no page load has started yet, so the finish and error logs are skipped. For
     * example, onStart while offline fails before any onPageLoadStarted and logs nothing.
     */
    private var webViewLoadStartTime: Long = 0
    /**
     * Starts as the advert's category, and Buy and Skip events replace it.
     * isMotivationScreenOpenedFromAutoCarPost reads it later, so a back press after a Skip event
     * uses the category that event sent.
     */
    private var categoryId: Long? = motivationData.advertData.categoryId

    /**
     * Builds the URL and headers again, so the token and locale are read at retry time rather than
     * taken from the first load.
     */
    override fun onRetryClick() {
        _motivationWebViewActionLiveData.value =
            MotivationWebViewAction.LoadUrl(getMotivationWebViewUrl(), getRequestHeaders())
    }

    override fun onCloseClick() {
        _motivationWebViewActionLiveData.value = MotivationWebViewAction.Finish
    }

    /**
     * Only the create and edit flows look at isLimitPayScreenOpen. Every other screen type closes
     * the motivation screen directly.
     */
    override fun onBackPressed() {
        when (motivationData.screenType) {
            MotivationScreenType.EditAdvert, MotivationScreenType.CreateAdvert -> {
                if (isLimitPayScreenOpen) {
                    closeScreenWithLimitPayResultCode()
                } else {
                    handleShowPostSuccessScreen()
                }
            }
            MotivationScreenType.Cabinet, MotivationScreenType.Message,
            MotivationScreenType.AdvertList, MotivationScreenType.UserAdvert,
            MotivationScreenType.Undefined -> handleCloseMotivationScreen()

            MotivationScreenType.Deeplink -> handleCloseMotivationScreen()

            else -> {}
        }
    }

    /**
     * Clears the spinner and marks success before logging. The log is skipped when no start time
     * was recorded.
     */
    override fun onPageLoaded(url: String) {
        _loadProgressLiveData.value = false
        _urlLoadSuccessLiveData.value = true
        sendWebViewPageLoadFinishedLog()
    }

    override fun onPageLoadFailed(receivedErrorCode: Int) {
        handlePageLoadFailed(receivedErrorCode)
    }

    /**
     * The same timestamp is stored and passed to the logger, so getWebViewLoadTime later measures
     * from the value the logger received.
     */
    override fun onPageLoadStarted() {
        _loadProgressLiveData.value = true
        webViewLoadStartTime = System.currentTimeMillis()
        webViewLoadLogger.onPageLoadStarted(webViewLoadStartTime)
    }

    override fun onUrlOverride(url: String) {}

    /**
     * Dispatch for events from the page's JavaScript bridge. UndefinedEvent is ignored.
     */
    override fun onEventReceived(motivationJavaScriptEvent: MotivationJavaScriptEvent) {
        when (motivationJavaScriptEvent) {
            is MotivationJavaScriptEvent.BuyButtonClickEvent -> handleBuyEvent(motivationJavaScriptEvent)
            is MotivationJavaScriptEvent.SkipButtonClickEvent -> handleShowPostSuccessScreen(motivationJavaScriptEvent)
            is MotivationJavaScriptEvent.CloseButtonClickEvent -> handleCloseMotivationScreen()
            is MotivationJavaScriptEvent.PayLaterButtonClickEvent -> handlePayLaterNavigation()
            is MotivationJavaScriptEvent.SendAnalyticEvent -> handleSendAnalyticEvent(motivationJavaScriptEvent)
            is MotivationJavaScriptEvent.LimitPayScreenOpenEvent -> handleLimitPayScreenOpenEvent()
            is MotivationJavaScriptEvent.UndefinedEvent -> {}
        }
    }

    /**
     * Payment callbacks arrive from the use case launched on ioContext, so this switches to
     * uiContext before setting LiveData.
     */
    override fun showErrorDialog(errorText: String) {
        launch(uiContext) {
            _navigationLiveData.value = MotivationScreenNavigationEvent.ShowErrorDialog(errorText)
        }
    }

    /**
     * The analytics event is sent on the calling coroutine. Clearing the spinner and choosing the
     * success screen happen after the switch to uiContext.
     */
    override fun onPaymentSuccess(paymentDetailsViewData: PaymentDetailsViewData) {
        sendPaidPackagePaymentSuccessEvent(paymentDetailsViewData)
        launch(uiContext) {
            _loadProgressLiveData.value = false
            handleShowSuccessScreen(paymentDetailsViewData)
        }
    }

    /**
     * The payment details are not used here. The user sees a fixed generic error text, and the
     * nested showErrorDialog launches once more on uiContext.
     */
    override fun onPaymentFailed(paymentDetailsViewData: PaymentDetailsViewData) {
        launch(uiContext) {
            _loadProgressLiveData.value = false
            showErrorDialog(
                resourceManager.getString(uz.avtoelon.R.string.fragment_payment_list_suspended_reason_unknown)
            )
        }
    }

    /**
     * isFromPostAdvert is true only for the create and edit screen types. It goes with the event
     * so the payment screen knows which flow opened it.
     */
    override fun onNotEnoughMoneyOrUnauthorizedUser(paymentDetailsViewData: PaymentDetailsViewData) {
        launch(uiContext) {
            _navigationLiveData.value =
                MotivationScreenNavigationEvent.OpenPaymentScreenOnNotEnoughMoney(
                    paymentDetailsViewData,
                    isFromPostAdvert()
                )
        }
    }

    override fun onNoConnection() {
        launch(uiContext) {
            _navigationLiveData.value =
                MotivationScreenNavigationEvent.ShowErrorDialog(
                    resourceManager.getString(uz.avtoelon.R.string.fragment_web_view_no_connection_error_text)
                )
        }
    }

    override fun sendPromoteAdvertClickEvent(advertId: Long, screen: String) {
        paymentAnalyticsFacade.sendPromoteAdvertClickEvent(advertId, screen)
    }

    /**
     * Posts the optional snackbar each time this is called, then loads the page or reports a
     * failure straight away when offline.
     */
    fun onStart(isInetConnected: Boolean) {
        motivationData.successSnackbarData?.let { snackbarData ->
            _successSnackBarLiveData.value = snackbarData
        }
        if (isInetConnected) {
            _motivationWebViewActionLiveData.value =
                MotivationWebViewAction.LoadUrl(getMotivationWebViewUrl(), getRequestHeaders())
        } else {
            // Reported as a WebView connection error
            handlePageLoadFailed(-6)
        }
    }

    /**
     * The spinner is set synchronously on the caller's thread. onPaymentSuccess and
     * onPaymentFailed clear it, and this class is passed as the presenter that receives those
     * callbacks.
     */
    fun onPaidPackagePaymentConfirmed(
        paymentDetailsViewData: PaymentDetailsViewData
    ) {
        _loadProgressLiveData.value = true
        launch(ioContext) {
            payPaidPackageUseCase.execute(paymentDetailsViewData, this@MotivationViewModel)
        }
    }

    /**
     * Logs the choice for this advert, then closes the screen the same way a back press does once
     * the limit-pay screen is open.
     */
    fun onLimitDialogPayLaterSelected() {
        analyticsFacade.onDialogPayLaterClick(motivationData.advertData.id)
        closeScreenWithLimitPayResultCode()
    }

    /**
     * Only dismisses the dialog and leaves the motivation page open so the user can pay.
     */
    fun onLimitDialogPayNowSelected() {
        analyticsFacade.onDialogPayNowClick(motivationData.advertData.id)
        _navigationLiveData.value = MotivationScreenNavigationEvent.ClosePayLaterDialog
    }

    /**
     * The PostSuccessLimitPayEvent is queued in the repository before the close event is emitted,
     * with result code 7 passed as the code stands.
     */
    private fun closeScreenWithLimitPayResultCode() {
        navigationEventRepository.addEvent(PostSuccessLimitPayEvent(motivationData.advertData.id))
        _navigationLiveData.value = MotivationScreenNavigationEvent.CloseScreenWithResultCode(7)
    }

    /**
     * The advert id fills the %d in the template. With id 42, the URL becomes webViewUrl +
     * "/wv/motivation/42/", and the query parameters are then added by uriWrapper.
     */
    private fun getMotivationWebViewUrl(): String {
        val url = String.format(webViewUrl + URL_TEMPLATE, motivationData.advertData.id)
        return uriWrapper.getUriString(url, getRequestParameters())
    }

    /**
     * The token is not sent here but only as a header (getRequestHeaders), so it stays out of the
     * page URL.
     */
    private fun getRequestParameters(): Map<String, String> =
        with(motivationData) {
            // Entries whose value is null are dropped by filterNotNullValues, so a missing value
            // leaves out its parameter rather than sending it empty.
            mapOf(
                "app-platform" to "android",
                "app-version" to "24.11.27",
                "event_screen" to source.value,
                "screen_type" to screenType.value,
                "packagesVersion" to PACKAGE_VERSION
            ).filterNotNullValues()
        }

    /**
     * With no stored credentials, the token value is null and X-AUTH-TOKEN is left out, while
     * app-language is still sent.
     */
    private fun getRequestHeaders(): Map<String, String> {
        return mapOf(
            "X-AUTH-TOKEN" to credentialStorage.read()?.token,
            "app-language" to localeHelper.getLocale().language
        ).filterNotNullValues()
    }

    /**
     * The field categoryId is updated synchronously, before the coroutine starts. The balance
     * check needs ioContext, and the chosen event is then posted on uiContext.
     */
    private fun handleBuyEvent(motivationJavaScriptEvent: MotivationJavaScriptEvent.BuyButtonClickEvent) {
        categoryId = motivationJavaScriptEvent.categoryId
        launch(ioContext) {
            val event = with(motivationJavaScriptEvent) {
                getNavigationEvent(
                    packageName = packageName,
                    packagePrice = price,
                    packageTitle = packageTitle,
                    advertId = motivationData.advertData.id,
                    storageId = storageId,
                    screen = motivationData.source.value,
                    isFromPostAdvert = isFromPostAdvert(),
                    categoryId = motivationJavaScriptEvent.categoryId
                )
            }
            withContext(uiContext) {
                _navigationLiveData.value = event
            }
        }
    }

    /**
     * Runs in viewModelScope, so it is cancelled when the ViewModel is cleared. A "total" entry
     * that is missing or not an integer counts as 0. For example, "15000" gives 15000, and "15.5"
     * gives 0.
     */
    private fun handleSendAnalyticEvent(
        motivationJavaScriptEvent: MotivationJavaScriptEvent.SendAnalyticEvent
    ) {
        viewModelScope.launch(ioContext) {
            val total = motivationJavaScriptEvent.eventList.firstOrNull {
                it.key == "total"
            }?.value?.toIntOrNull() ?: 0

            analyticsFacade.onFunnelClickService(
                motivationJavaScriptEvent,
                enoughMoneyOnAccountUseCase.getPaymentSource(total)
            )
        }
    }

    /**
     * Back presses call this with no event, so categoryId keeps its last value. A Skip event
     * replaces it first.
     */
    private fun handleShowPostSuccessScreen(
        motivationJavaScriptEvent: MotivationJavaScriptEvent.SkipButtonClickEvent? = null
    ) {
        motivationJavaScriptEvent?.let {
            categoryId = it.categoryId
        }
        if (isMotivationScreenOpenedFromAutoCarPost()) {
            handlePostSuccessProfileNavigation()
        } else {
            _navigationLiveData.value =
                MotivationScreenNavigationEvent.OpenPostSuccessScreen
        }
    }

    /**
     * Both parts must hold: categoryId equals 2L, and the source's value string matches
     * NewAdvert's value.
     */
    private fun isMotivationScreenOpenedFromAutoCarPost(): Boolean {
        return categoryId == 2L && motivationData.source.value == MotivationSource.NewAdvert.value
    }

    /**
     * The listed create and edit sources get the package-applied screen, which names the package.
     * All other sources get the general success screen with the full payment details.
     */
    private fun handleShowSuccessScreen(paymentDetailsViewData: PaymentDetailsViewData) {
        if (shouldShowPackageAppliedSuccessScreen()) {
            _navigationLiveData.value =
                MotivationScreenNavigationEvent.OpenPackageAppliedSuccessScreen(
                    appliedPaidPackageName = paymentDetailsViewData.paidPackageName
                )
        } else {
            _navigationLiveData.value = MotivationScreenNavigationEvent.OpenSuccessScreen(
                paymentDetailsViewData = paymentDetailsViewData,
                motivationSource = motivationData.source
            )
        }
    }

    private fun handleCloseMotivationScreen() {
        _navigationLiveData.value = MotivationScreenNavigationEvent.CloseScreen
    }

    /**
     * The PostSuccessEvent is queued for the advert before the plain close, so other screens can
     * pick it up from the repository.
     */
    private fun handlePostSuccessProfileNavigation() {
        navigationEventRepository.addEvent(PostSuccessEvent(motivationData.advertData.id))
        _navigationLiveData.value = MotivationScreenNavigationEvent.CloseScreen
    }

    private fun handlePayLaterNavigation() {
        _navigationLiveData.value = MotivationScreenNavigationEvent.ShowPayLaterDialog
    }

    private fun sendPaidPackagePaymentSuccessEvent(paymentDetailsViewData: PaymentDetailsViewData) {
        paymentAnalyticsFacade.onPaymentSucceededScreenShown(paymentDetailsViewData)
    }

    /**
     * The when has no else branch, so adding a MotivationScreenType value stops this from
     * compiling until it is sorted into one side.
     */
    private fun isFromPostAdvert(): Boolean {
        return when (motivationData.screenType) {
            MotivationScreenType.EditAdvert, MotivationScreenType.CreateAdvert -> true
            MotivationScreenType.Cabinet, MotivationScreenType.Message,
            MotivationScreenType.AdvertList, MotivationScreenType.UserAdvert,
            MotivationScreenType.Deeplink, MotivationScreenType.Undefined -> false
        }
    }

    /**
     * Shared by WebView failures and the offline start. It clears the spinner and marks failure
     * even when the error log is skipped because no load started.
     */
    private fun handlePageLoadFailed(receivedErrorCode: Int) {
        _loadProgressLiveData.value = false
        _urlLoadSuccessLiveData.value = false
        sendWebViewPageLoadErrorLog(receivedErrorCode)
    }

    /**
     * The error code is sent as text, so a code of -6 is logged as "-6".
     */
    private fun sendWebViewPageLoadErrorLog(receivedErrorCode: Int) {
        if (webViewLoadStartTime == 0L) return
        webViewLoadLogger.onPageLoadError(getWebViewLoadTime(), receivedErrorCode.toString())
    }

    private fun sendWebViewPageLoadFinishedLog() {
        if (webViewLoadStartTime == 0L) return
        webViewLoadLogger.onPageLoadFinished(getWebViewLoadTime())
    }

    /**
     * Elapsed milliseconds since onPageLoadStarted. For example, a start at 1000 and a finish at
     * 1750 give 750.
     */
    private fun getWebViewLoadTime(): Long {
        return (System.currentTimeMillis() - webViewLoadStartTime)
    }

    /**
     * Compares with enum equality, unlike isMotivationScreenOpenedFromAutoCarPost, which compares
     * value strings.
     */
    private fun shouldShowPackageAppliedSuccessScreen(): Boolean =
        motivationData.source in listOf(
            MotivationSource.NewAdvert,
            MotivationSource.EditAdvert,
            MotivationSource.EditDraftAdvert,
            MotivationSource.EditRejectedAdvert,
        )

    /**
     * Suspends only for the balance check. storageId is lowercased, so "ABC" becomes "abc", and
     * paymentType starts empty until one branch below sets it.
     */
    private suspend fun getNavigationEvent(
        packageName: String,
        packagePrice: Int,
        packageTitle: String,
        advertId: Long,
        storageId: String,
        screen: String,
        isFromPostAdvert: Boolean,
        categoryId: Long
    ): MotivationScreenNavigationEvent {
        val paymentDetailsViewData = PaymentDetailsViewData(
            amountToPay = packagePrice,
            advertId = advertId,
            storageId = storageId.lowercase(),
            paidPackageName = packageName,
            paymentType = "",
            paymentSource = "instant_pay",
            screen = screen,
            categoryId = categoryId,
        )
        // Enough money leads to the confirmation screen with paymentType "account". Otherwise the
        // payment screen opens with "instant_pay_method". paymentSource stays "instant_pay" in
        // both cases.
        return if (enoughMoneyOnAccountUseCase.hasUserEnoughMoneyOnAccount(packagePrice)) {

            MotivationScreenNavigationEvent.OpenConfirmationScreenOnEnoughMoney(
                paymentDetailsViewData = paymentDetailsViewData.copy(
                    paymentType = "account"
                ),
                packageTitle = packageTitle
            )
        } else {
            MotivationScreenNavigationEvent.OpenPaymentScreenOnNotEnoughMoney(
                paymentDetailsViewData = paymentDetailsViewData.copy(
                    paymentType = "instant_pay_method"
                ),
                isFromPostAdvert = isFromPostAdvert
            )
        }
    }

    /**
     * Only sets the flag. onBackPressed and the limit dialog handlers read it later.
     */
    private fun handleLimitPayScreenOpenEvent() {
        isLimitPayScreenOpen = true
    }

    /**
     * This method and every override after it only pass their arguments to paymentAnalyticsFacade
     * and add no logic.
     */
    override fun onConfirmationDialogApproveButtonClicked(paymentDetailsViewData: PaymentDetailsViewData) {
        paymentAnalyticsFacade.onConfirmationDialogApproveButtonClicked(paymentDetailsViewData)
    }

    override fun onConfirmationDialogCancelButtonClicked(paymentDetailsViewData: PaymentDetailsViewData) {
        paymentAnalyticsFacade.onConfirmationDialogCancelButtonClicked(paymentDetailsViewData)
    }

    override fun onConfirmationDialogShown(paymentDetailsViewData: PaymentDetailsViewData) {
        paymentAnalyticsFacade.onConfirmationDialogShown(paymentDetailsViewData)
    }

    override fun onForwardButtonClicked(
        paymentDetailsViewData: PaymentDetailsViewData,
        paymentMethod: String?
    ) {
        paymentAnalyticsFacade.onForwardButtonClicked(paymentDetailsViewData, paymentMethod)
    }

    override fun onGoToCabinetButtonClicked(
        paymentDetailsViewData: PaymentDetailsViewData,
        paymentMethod: String?
    ) {
        paymentAnalyticsFacade.onGoToCabinetButtonClicked(paymentDetailsViewData, paymentMethod)
    }

    override fun onNoInternetConnection(source: String?) {
        paymentAnalyticsFacade.onNoInternetConnection(source)
    }

    override fun onPackageDescriptionShown(paymentDetailsViewData: PaymentDetailsViewData) {
        paymentAnalyticsFacade.onPackageDescriptionShown(paymentDetailsViewData)
    }

    override fun onPaymentButtonClicked(paymentDetailsViewData: PaymentDetailsViewData) {
        paymentAnalyticsFacade.onPaymentButtonClicked(paymentDetailsViewData)
    }

    override fun onPaymentFailedScreenShown(
        paymentDetailsViewData: PaymentDetailsViewData,
        paymentMethod: String?,
        paymentCardType: String?
    ) {
        paymentAnalyticsFacade.onPaymentFailedScreenShown(
            paymentDetailsViewData,
            paymentMethod,
            paymentCardType
        )
    }

    override fun onPaymentSucceededScreenShown(
        paymentDetailsViewData: PaymentDetailsViewData,
        paymentMethod: String?,
        paymentCardType: String?
    ) {
        paymentAnalyticsFacade.onPaymentSucceededScreenShown(
            paymentDetailsViewData,
            paymentMethod,
            paymentCardType
        )
    }

    override fun onSellFasterButtonClicked(paymentDetailsViewData: PaymentDetailsViewData) {
        paymentAnalyticsFacade.onSellFasterButtonClicked(paymentDetailsViewData)
    }

    override fun onTryAnotherPaymentMethodButtonClicked(
        paymentDetailsViewData: PaymentDetailsViewData,
        paymentMethod: String?
    ) {
        paymentAnalyticsFacade.onTryAnotherPaymentMethodButtonClicked(
            paymentDetailsViewData,
            paymentMethod
        )
    }

    /**
     * URL_TEMPLATE needs exactly one %d for the advert id. PACKAGE_VERSION is sent as the
     * packagesVersion query parameter.
     */
    companion object {
        private const val URL_TEMPLATE = "/wv/motivation/%d/"
        private const val PACKAGE_VERSION = "2"
    }

}
