/*
 * Drives the payment-method picker: it loads the list of methods, routes a tapped method to a
 * screen, and reports each step to analytics. onStart and onRetry run the installed-apps use case
 * on the IO context, which hands app names back through onNamesListReady. That callback fetches
 * the methods and posts Loading, then Success or Failed, to the state LiveData. A tap either
 * navigates at once or, for a method with an app redirect URL and an installed app, fetches a deep
 * link under a timeout. The view resolves that link and reports back through onAppLinkResolved,
 * which opens the app or falls back to the web payment screen.
 */
package uz.avtoelon.paymentmethods.presentation

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.advert.details.AdvertDetailsActivity
import uz.avtoelon.main.MainActivity
import uz.avtoelon.motivation.presentation.MotivationActivity
import uz.avtoelon.motivation.presentation.model.MotivationSource
import uz.avtoelon.paymentmethods.analytics.InstalledAppsAnalyticsFacade
import uz.avtoelon.paymentmethods.analytics.PaymentMethodAnalyticsNameMapper
import uz.avtoelon.paymentmethods.analytics.PaymentMethodsAnalyticsFacade
import uz.avtoelon.paymentmethods.data.ThirdPartyAppException
import uz.avtoelon.paymentmethods.domain.AppsInstalledNamesResultPresenter
import uz.avtoelon.paymentmethods.domain.InstalledPaymentAppsUseCase
import uz.avtoelon.paymentmethods.domain.models.CardPaymentMethodsGroup
import uz.avtoelon.paymentmethods.domain.models.InAppPaymentMethod
import uz.avtoelon.paymentmethods.domain.models.PaymentDestination
import uz.avtoelon.paymentmethods.domain.models.PaymentMethod
import uz.avtoelon.paymentmethods.domain.repository.PaymentMethodAppPackageNameRepository
import uz.avtoelon.paymentmethods.domain.repository.PaymentMethodUserAnalyticsSegmentRepository
import uz.avtoelon.paymentmethods.domain.repository.PaymentMethodsErrorAlertRepository
import uz.avtoelon.paymentmethods.domain.repository.PaymentMethodsRepository
import uz.avtoelon.paymentmethods.domain.repository.ThirdPartyAppInstalledRepository
import uz.avtoelon.paymentmethods.domain.repository.ThirdPartyAppLinkMeasuredTimeRepository
import uz.avtoelon.paymentmethods.presentation.mappers.PaymentThirdPartyAppSourceMapper
import uz.avtoelon.paymentmethods.presentation.mappers.RawToPaymentMethodErrorAlertMapper
import uz.avtoelon.paymentmethods.presentation.model.LinkRequestModel
import uz.avtoelon.paymentmethods.presentation.model.PaymentCardProcessData
import uz.avtoelon.paymentmethods.presentation.model.PaymentDetailsViewData
import uz.avtoelon.paymentmethods.presentation.model.PaymentMethodLoadingState
import uz.avtoelon.paymentmethods.presentation.model.PaymentMethodViewData
import uz.avtoelon.paymentmethods.presentation.model.Screen
import uz.avtoelon.paymentmethods.presentation.model.ThirdPartyAppLinkViewData

/**
 * The dispatchers are constructor parameters, so Main and IO can be replaced.
 * thirdPartyAppLinkLoadTimeOut is passed to withTimeout, so it is in milliseconds, and it is also
 * copied into every LinkRequestModel for analytics.
 */
class PaymentMethodsViewModel(
    private val paymentDetailsViewData: PaymentDetailsViewData,
    private val motivationSource: MotivationSource = MotivationSource.NoSource,
    private val paymentMethodsRepository: PaymentMethodsRepository,
    private val rawToPaymentMethodErrorAlertMapper: RawToPaymentMethodErrorAlertMapper,
    private val paymentThirdPartyAppSourceMapper: PaymentThirdPartyAppSourceMapper,
    private val localeHelper: LocaleHelper,
    private val analyticsFacade: PaymentMethodsAnalyticsFacade,
    private val thirdPartyAppLinkLoadTimeOut: Long,
    private val thirdPartyAppLinkMeasuredTimeRepository: ThirdPartyAppLinkMeasuredTimeRepository,
    private val thirdPartyAppInstalledRepository: ThirdPartyAppInstalledRepository,
    private val paymentMethodAppPackageNameRepository: PaymentMethodAppPackageNameRepository,
    private val installedPaymentAppsUseCase: InstalledPaymentAppsUseCase,
    private val installedAppsAnalyticsFacade: InstalledAppsAnalyticsFacade,
    private val paymentMethodUserAnalyticsSegmentRepository: PaymentMethodUserAnalyticsSegmentRepository,
    private val paymentMethodsErrorAlertRepository: PaymentMethodsErrorAlertRepository,
    private val paymentMethodListFactory: PaymentMethodListFactory,
    private val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : ViewModel(), AppsInstalledNamesResultPresenter {

    /**
     * Loading state for the list. It is written only with postValue, because most writes come from
     * IO coroutines or callbacks not known to be on the main thread.
     */
    private val paymentMethodLiveData: TorvilioMutableLiveData<PaymentMethodLoadingState> =
        TorvilioMutableLiveData()
    /**
     * One-shot navigation commands. Click handlers assign value directly. onLinkLoaded posts
     * instead because it runs inside an IO coroutine.
     */
    private val navigationLiveData: TorvilioMutableLiveData<Screen> = TorvilioMutableLiveData()
    /**
     * Set only by onPaymentSucceeded. Once true, onPaymentMethodsVisible stops sending visibility
     * analytics for the rest of this ViewModel's life.
     */
    private var isPaymentSucceeded = false

    fun getPaymentMethodsLiveData(): LiveData<PaymentMethodLoadingState> = paymentMethodLiveData
    fun getNavigationLiveData(): LiveData<Screen> = navigationLiveData

    /**
     * Called back by installedPaymentAppsUseCase with the names of installed payment apps. The
     * request combines those names with the screen's fixed payment details, the stored analytics
     * segment and an amount that is set only for top-ups.
     */
    override fun onNamesListReady(names: List<String>) {
        loadPaymentMethods(
            paymentDestination = paymentDetailsViewData.paymentDestination,
            advertId = paymentDetailsViewData.advertId,
            storageId = paymentDetailsViewData.storageId,
            paidPackageName = paymentDetailsViewData.paidPackageName,
            appNames = names,
            analyticsSegment = getUserAnalyticsSegment(),
            amount = getPaymentAmount()
        )
    }

    /**
     * Starts the whole chain: the installed-apps check, then the methods request through
     * onNamesListReady.
     */
    fun onStart() {
        executeInstalledPaymentAppsUseCase()
    }

    /**
     * Retry repeats the full chain, including the installed-apps scan, rather than only the
     * methods request.
     */
    fun onRetry() {
        executeInstalledPaymentAppsUseCase()
    }

    /**
     * Analytics are sent after routing even when routing does nothing, for example an in-app
     * method without sub-methods. hasInternet only chooses which analytics event is sent; it never
     * blocks navigation.
     */
    fun onPaymentMethodClicked(paymentMethodViewData: PaymentMethodViewData, hasInternet: Boolean) {
        when (paymentMethodViewData) {
            is PaymentMethodViewData.OtherPaymentMethodViewData -> {
                // In-app methods open their own sub-screen. Any other method goes through the
                // app-or-web decision.
                if (paymentMethodViewData.paymentMethod is InAppPaymentMethod) {
                    handleInAppPaymentMethodClicked(paymentMethodViewData.paymentMethod)
                } else {
                    handlePrimaryPaymentMethodClicked(paymentMethodViewData.paymentMethod)
                }
                // A missing name is sent as an empty string, not skipped.
                sendAnalytics(hasInternet, paymentMethodViewData.paymentMethod.name.orEmpty())
            }
            is PaymentMethodViewData.SavedPaymentMethodViewData -> {
                // Saved cards skip the app-link logic entirely and go straight to the saved-card
                // process screen.
                handleCardPaymentMethodClicked(paymentMethodViewData.cardPaymentMethodsGroup)
                sendAnalytics(
                    hasInternet,
                    paymentMethodViewData.cardPaymentMethodsGroup.name,
                    paymentMethodViewData.cardPaymentMethodsGroup.cardType
                )
            }
            // Headers are not clickable payment methods.
            else -> {}
        }
    }

    /**
     * Opens the in-app screen only when the method has a non-null methods list; otherwise the tap
     * causes no navigation.
     */
    private fun handleInAppPaymentMethodClicked(paymentMethod: PaymentMethod) {
        if ((paymentMethod as? InAppPaymentMethod)?.methods == null) return

        // The destination reads the label back from the bundle under the key
        // "in_app_payment_label".
        navigationLiveData.value = Screen.InAppPaymentScreen(
            bundleOf("in_app_payment_label" to paymentMethod.label)
        )
    }

    /**
     * Copies the card group field by field into PaymentCardProcessData, so the process screen gets
     * card id, service, storage, amount and identifiers without the group object.
     */
    private fun handleCardPaymentMethodClicked(cardPaymentMethodsGroup: CardPaymentMethodsGroup) {
        navigationLiveData.value = Screen.SavedCardPaymentProcessScreen(
            paymentCardProcessData = PaymentCardProcessData(
                cardId = cardPaymentMethodsGroup.cardId,
                name = cardPaymentMethodsGroup.name,
                cardType = cardPaymentMethodsGroup.cardType,
                service = cardPaymentMethodsGroup.service,
                storage = cardPaymentMethodsGroup.storage,
                amount = cardPaymentMethodsGroup.amount,
                identifiers = cardPaymentMethodsGroup.identifiers
            )
        )
    }

    /**
     * The package name comes from the method's name. A method with no name or no known package
     * gets an empty string, so shouldOpenThirdPartyApp returns false and the web screen opens.
     */
    private fun handlePrimaryPaymentMethodClicked(paymentMethod: PaymentMethod) {
        val appPackageName = getPaymentMethodPackageNameOrEmpty(paymentMethod.name)

        if (shouldOpenThirdPartyApp(paymentMethod, appPackageName)) {
            loadThirdPartyAppLinkWithTimeout(paymentMethod, appPackageName)
        } else {
            startWebView(paymentMethod)
        }
    }

    /**
     * Both guards must pass: the payment has not succeeded yet, and the current state is Success,
     * so no event goes out while loading or after a failure. A null argument passes the guards but
     * sends nothing.
     */
    fun onPaymentMethodsVisible(paymentMethodLoadingState: PaymentMethodLoadingState.Success? = null) {
        if (isPaymentSucceeded) return
        if (paymentMethodLiveData.value !is PaymentMethodLoadingState.Success) return

        paymentMethodLoadingState?.let { sendOnPaymentMethodsVisibleEvent(it) }
    }

    /**
     * A null intent means the view found no app to handle the deep link.
     */
    fun onAppLinkResolved(intent: Intent?, linkRequestModel: LinkRequestModel) {
        if (intent != null) {
            analyticsFacade.onThirdPartyAppLinkResolvedSuccessfully(linkRequestModel)
            startThirdPartyApp(intent, linkRequestModel.thirdPartyAppLinkViewData)
        } else {
            // Failure analytics and the web fallback get a copy carrying errorText. The alert uses
            // the original model, since it reads only the payment method name and the link.
            val newLinkRequestModel = linkRequestModel.copy(
                errorText = "No any application found for deeplink"
            )
            analyticsFacade.onThirdPartyAppLinkResolveFailed(newLinkRequestModel)
            sendDeepLinkAlert(linkRequestModel)
            startWebViewOnAppLink(newLinkRequestModel)
        }
    }

    /**
     * Chooses how to close based on the host activity type. Any other host, including null, emits
     * no navigation.
     */
    fun closeBottomSheetDialog(activity: Activity?) {
        when (activity) {
            is AdvertDetailsActivity -> {
                if (User.getCurrentUser() != null) {
                    navigationLiveData.value = Screen.Finish
                } else {
                    navigationLiveData.value = Screen.Finish
                }
            }
            is MotivationActivity -> {
                navigationLiveData.value = Screen.OnBackPressOnActivity
            }
            is MainActivity -> {
                navigationLiveData.value = Screen.ParentFragmentManagerPopBackStack
            }
            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Only the "top_up" payment type sends an amount. Every other type sends null, so the
     * repository receives no amount for it.
     */
    private fun getPaymentAmount(): Long? {
        return if (paymentDetailsViewData.paymentType != "top_up") {
            null
        } else {
            paymentDetailsViewData.amountToPay.toLong()
        }
    }

    /**
     * Runs on the IO context because the segment is read from a repository inside the launch.
     */
    private fun sendOnPaymentMethodsVisibleEvent(paymentMethodLoadingState: PaymentMethodLoadingState.Success) {
        viewModelScope.launch(ioContext) {
            analyticsFacade.onPaymentMethodsVisible(
                paymentMethods = getPaymentMethods(paymentMethodLoadingState),
                analyticsSegment = getUserAnalyticsSegment()
            )
        }
    }

    /**
     * Read both when loading methods and when sending visibility analytics.
     * saveUserAnalyticsSegment writes it after a successful load.
     */
    private fun getUserAnalyticsSegment() =
        paymentMethodUserAnalyticsSegmentRepository.getPaymentMethodUserAnalyticsSegment()

    /**
     * Fire-and-forget. The mapper builds the alert from the method name (empty if null) and the
     * deep link, and the repository sends it on IO.
     */
    private fun sendDeepLinkAlert(linkRequestModel: LinkRequestModel): Job =
        viewModelScope.launch(ioContext) {
            val paymentMethodErrorAlert = rawToPaymentMethodErrorAlertMapper.mapToDeepLinkError(
                paymentMethod = linkRequestModel.thirdPartyAppLinkViewData.paymentMethod.name.orEmpty(),
                deepLink = linkRequestModel.thirdPartyAppLinkViewData.link
            )
            paymentMethodsErrorAlertRepository.sendAlert(paymentMethodErrorAlert)
        }

    /**
     * Passes this ViewModel as the AppsInstalledNamesResultPresenter, so the use case can answer
     * through onNamesListReady.
     */
    private fun executeInstalledPaymentAppsUseCase(): Job =
        viewModelScope.launch(ioContext) {
            installedPaymentAppsUseCase.execute(this@PaymentMethodsViewModel)
        }

    /**
     * Assigns value directly, so this must run on the main thread. Its only caller is
     * onAppLinkResolved. The source for the app is derived from how the screen was opened
     * (motivationSource).
     */
    private fun startThirdPartyApp(appLinkIntent: Intent, viewData: ThirdPartyAppLinkViewData) {
        navigationLiveData.value = Screen.StartNativeApp(
            deepLinkIntent = appLinkIntent,
            thirdPartyAppSource = paymentThirdPartyAppSourceMapper.map(motivationSource),
            thirdPartyAppLinkViewData = viewData
        )
    }

    /**
     * Launches on uiContext so the direct value assignment runs on the main thread even when the
     * caller is off it.
     */
    private fun startWebView(paymentMethod: PaymentMethod) {
        viewModelScope.launch(uiContext) {
            navigationLiveData.value = Screen.PaymentWebScreen(paymentMethod = paymentMethod)
        }
    }

    /**
     * Also called from onLinkLoadFailed, which can run in an IO coroutine or the exception
     * handler. The uiContext launch moves the navigation write to the main thread, while the
     * analytics call runs on the caller's thread.
     */
    private fun startWebViewOnAppLink(linkRequestModel: LinkRequestModel) {
        analyticsFacade.onThirdPartyAppLinkOpenedInWebView(linkRequestModel)
        viewModelScope.launch(uiContext) {
            navigationLiveData.value = Screen.PaymentWebScreen(
                paymentMethod = linkRequestModel.thirdPartyAppLinkViewData.paymentMethod
            )
        }
    }

    /**
     * Returns an empty string both for a null name and when the repository has no package for that
     * name.
     */
    private fun getPaymentMethodPackageNameOrEmpty(paymentMethodName: String?): String {
        return paymentMethodName?.let { paymentMethodAppPackageNameRepository.getAppPackageName(it) }.orEmpty()
    }

    /**
     * All three checks must pass: a non-empty redirect URL, a non-empty package name, and the app
     * installed on the device. If any check fails, the method opens in the web view.
     */
    private fun shouldOpenThirdPartyApp(paymentMethod: PaymentMethod, appPackageName: String?): Boolean {
        if (!canLoadAppLink(paymentMethod)) return false
        if (appPackageName.isNullOrEmpty()) return false
        if (!isThirdPartyAppInstalled(appPackageName)) return false

        return true
    }

    /**
     * Both a null data object and a null or empty appRedirectUrl count as "cannot load".
     */
    private fun canLoadAppLink(paymentMethod: PaymentMethod): Boolean {
        return !paymentMethod.data?.appRedirectUrl.isNullOrEmpty()
    }

    private fun isThirdPartyAppInstalled(appPackageName: String): Boolean {
        return thirdPartyAppInstalledRepository.isAppInstalled(appPackageName)
    }

    /**
     * Runs inside the IO coroutine, so both LiveData writes use postValue. Navigation is posted
     * before the state changes to AppLinkLoaded.
     */
    private fun onLinkLoaded(
        thirdPartyAppLinkViewData: ThirdPartyAppLinkViewData,
        requestElapsedTimeInMillis: Long
    ) {
        val linkRequestModel = LinkRequestModel(
            thirdPartyAppLinkViewData = thirdPartyAppLinkViewData,
            requestTimeOut = thirdPartyAppLinkLoadTimeOut,
            requestElapsedTime = requestElapsedTimeInMillis
        )

        analyticsFacade.onThirdPartyAppLinkLoadedSuccessfully(linkRequestModel)
        navigationLiveData.postValue(Screen.ResolveNativeApp(linkRequestModel))
        paymentMethodLiveData.postValue(PaymentMethodLoadingState.AppLinkLoaded)
    }

    /**
     * Every failure path ends in the web payment screen, so a tap on a third-party method always
     * reaches some payment UI.
     */
    private fun onLinkLoadFailed(
        thirdPartyAppLinkViewData: ThirdPartyAppLinkViewData,
        requestElapsedTimeInMillis: Long,
        exception: Exception
    ) {
        val linkRequestModel = LinkRequestModel(
            thirdPartyAppLinkViewData = thirdPartyAppLinkViewData,
            requestTimeOut = thirdPartyAppLinkLoadTimeOut,
            requestElapsedTime = requestElapsedTimeInMillis,
            errorText = exception.message.orEmpty()
        )

        analyticsFacade.onThirdPartyAppLinkLoadingFailed(linkRequestModel)
        startWebViewOnAppLink(linkRequestModel)
    }

    /**
     * Offline clicks are logged under the mapped analytics name and without the card type. Online
     * clicks use the raw name plus card type.
     */
    private fun sendAnalytics(
        isInternetAvailable: Boolean,
        paymentMethodName: String,
        paymentCardType: String? = null
    ) {
        if (isInternetAvailable) {
            analyticsFacade.onPaymentMethodClicked(paymentMethodName, paymentCardType)
        } else {
            analyticsFacade.onNoInternetConnection(
                paymentMethodName = PaymentMethodAnalyticsNameMapper.map(paymentMethodName)
            )
        }
    }

    /**
     * Overall flow: post Loading, request the link under withTimeout, then call onLinkLoaded or
     * onLinkLoadFailed. Non-timeout throwables escape to the exception handler, which also calls
     * onLinkLoadFailed.
     */
    private fun loadThirdPartyAppLinkWithTimeout(
        paymentMethod: PaymentMethod,
        appPackageName: String
    ) {
        // paymentMethod.data.appRedirectUrl is not null here
        val appRedirectUrl = paymentMethod.data?.appRedirectUrl ?: return
        // Timeouts are already reported by the catch block inside withTimeout, so the handler
        // ignores them to avoid a second failure report and a second web screen.
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            if (throwable is TimeoutCancellationException) {
                return@CoroutineExceptionHandler
            } else {
                // Other throwables reach this point from the rethrow below. Their elapsed time is
                // unknown, so -1 is recorded and the throwable is wrapped, keeping its message.
                onLinkLoadFailed(
                    thirdPartyAppLinkViewData = ThirdPartyAppLinkViewData(
                        paymentMethod = paymentMethod
                    ),
                    // elapsed time is unknown here
                    requestElapsedTimeInMillis = -1L,
                    exception = Exception(throwable.message, Exception(throwable))
                )
            }
        }
        // Posted before the launch so the view shows progress for the whole link request.
        paymentMethodLiveData.postValue(PaymentMethodLoadingState.Loading)

        viewModelScope.launch(ioContext + coroutineExceptionHandler) {
            // Example: with a 3000 ms timeout and a request still running at 3000 ms, the
            // suspending call throws TimeoutCancellationException. That exception is caught below
            // and leads to the web screen, with elapsed time -1.
            withTimeout(thirdPartyAppLinkLoadTimeOut) {
                try {
                    // The repository reports elapsed time on success, and inside
                    // ThirdPartyAppException on error, so analytics get a real duration in both
                    // cases.
                    when (
                        val result =
                            thirdPartyAppLinkMeasuredTimeRepository.getAppLinkMeasuredTime(appRedirectUrl)
                    ) {
                        is Response.Success -> {
                            // link and orderId may be null when the result carries no
                            // thirdPartyAppLink. The package name is kept so the view can target
                            // the installed app.
                            onLinkLoaded(
                                thirdPartyAppLinkViewData = ThirdPartyAppLinkViewData(
                                    link = result.result.thirdPartyAppLink?.link,
                                    orderId = result.result.thirdPartyAppLink?.orderId,
                                    thirdPartyAppPackage = appPackageName,
                                    paymentMethod = paymentMethod
                                ),
                                requestElapsedTimeInMillis = result.result.elapsedTimeInMillis
                            )
                        }
                        is Response.Error -> {
                            // Only ThirdPartyAppException errors lead to onLinkLoadFailed. Other
                            // error types reach neither callback here.
                            when (val e = result.error) {
                                is ThirdPartyAppException -> {
                                    onLinkLoadFailed(
                                        thirdPartyAppLinkViewData = ThirdPartyAppLinkViewData(
                                            paymentMethod = paymentMethod
                                        ),
                                        requestElapsedTimeInMillis = e.measuredTime,
                                        exception = e
                                    )
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Caught inside withTimeout so a timeout is treated as a link failure, with
                    // the web fallback.
                    if (e is TimeoutCancellationException) {
                        onLinkLoadFailed(
                            thirdPartyAppLinkViewData = ThirdPartyAppLinkViewData(
                                paymentMethod = paymentMethod
                            ),
                            requestElapsedTimeInMillis = -1L,
                            exception = e
                        )
                    } else {
                        // Rethrown so the coroutine's exception handler reports it.
                        throw e
                    }
                }
            }
        }
    }

    /**
     * The caller supplies all request inputs, and the language is derived locally. The result
     * becomes either a Success holding the factory-built view list or Failed.
     */
    private fun loadPaymentMethods(
        paymentDestination: PaymentDestination,
        advertId: Long?,
        storageId: String?,
        paidPackageName: String?,
        appNames: List<String>?,
        analyticsSegment: String?,
        amount: Long?
    ) {
        // Posted synchronously so the view sees Loading before the request starts. The
        // installed-apps event is sent in its own coroutine, independent of the request outcome.
        paymentMethodLiveData.postValue(PaymentMethodLoadingState.Loading)
        sendInstalledAppsAnalytics(appNames)

        viewModelScope.launch(ioContext) {
            when (
                val result = paymentMethodsRepository.getPaymentMethods(
                    language = getLanguage(),
                    paymentDestination = paymentDestination,
                    advertId = advertId,
                    storageId = storageId,
                    paidPackageName = paidPackageName,
                    appNames = appNames,
                    analyticsSegment = analyticsSegment,
                    amount = amount
                )
            ) {
                is Response.Success -> {
                    // The segment from the server replaces the stored one only when it is
                    // non-null. A null result is still passed to the list factory.
                    saveUserAnalyticsSegment(result.result?.analyticsSegment)
                    paymentMethodLiveData.postValue(
                        PaymentMethodLoadingState.Success(
                            paymentMethodListFactory.createPaymentMethodList(result.result)
                        )
                    )
                }
                is Response.Error -> {
                    // Failed is the state from which onRetry restarts the chain. A null error
                    // message is logged as an empty string.
                    paymentMethodLiveData.postValue(PaymentMethodLoadingState.Failed)
                    analyticsFacade.onPaymentMethodLoadFailed(error = result.error.message.orEmpty())
                }
            }
        }
    }

    /**
     * A null names list sends no installed-apps event.
     */
    private fun sendInstalledAppsAnalytics(appNames: List<String>?): Job =
        viewModelScope.launch(ioContext) {
            appNames?.let { installedAppsAnalyticsFacade.sendInstalledAppsEvent(it) }
        }

    private fun saveUserAnalyticsSegment(analyticsSegment: String?) {
        if (analyticsSegment != null) {
            paymentMethodUserAnalyticsSegmentRepository.setPaymentMethodUserAnalyticsSegment(analyticsSegment)
        }
    }

    /**
     * Only two languages are sent: Uzbek when the locale equals LOCALE_UZ, and Russian for any
     * other locale.
     */
    private fun getLanguage() =
        if (localeHelper.getLocale() == LocaleHelper.LOCALE_UZ) {
            LocaleHelper.LOCALE_UZ.language
        } else {
            LocaleHelper.LOCALE_RU.language
        }

    /**
     * Builds the names for the visibility event. Entries that are neither saved cards nor other
     * methods, such as headers, are dropped by mapNotNull, and an unnamed method appears as an
     * empty string.
     */
    private fun getPaymentMethods(paymentMethodLoadingState: PaymentMethodLoadingState.Success): List<String> =
        paymentMethodLoadingState.paymentMethodViewDataList.mapNotNull { paymentMethodViewData ->
            when (paymentMethodViewData) {
                is PaymentMethodViewData.OtherPaymentMethodViewData -> {
                    paymentMethodViewData.paymentMethod.name.orEmpty()
                }
                is PaymentMethodViewData.SavedPaymentMethodViewData -> {
                    paymentMethodViewData.cardPaymentMethodsGroup.name
                }
                else -> {
                    null
                }
            }
        }

    /**
     * Call this once payment completes, so later visibility callbacks send no analytics.
     */
    fun onPaymentSucceeded() {
        isPaymentSucceeded = true
    }
}
