/*
 * Runs an in-app top-up flow. A product click is logged to analytics and checked for a connection,
 * then handed to the payment executor on the background context, with this view model as its
 * presenter. The executor reports back through the presenter callbacks, which set progress, buy
 * events, errors and balance refreshes on LiveData. Purchases emitted by the billing client are
 * passed to the executor to be consumed, and a non-null order token clears the stored order. Both
 * billing observers are registered in init and must be removed in onCleared.
 */
package uz.torvilio.payment.inapp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.authentication.domain.UserRepository
import kz.albevo.network.domain.ConnectionStatusProvider
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.payments.domain.inapp.InAppPaymentExecutor
import kz.albevo.payments.domain.inapp.models.InAppPaymentExecutorData
import kz.albevo.payments.domain.inapp.models.InAppProduct
import kz.albevo.payments.domain.inapp.models.InAppPurchase
import kz.albevo.payments.domain.paymentmethods.models.PaymentMethod
import kz.albevo.payments.domain.paymentmethods.presenters.PaymentMethodsPresenter
import kz.albevo.payments.domain.repositories.InAppPurchaseRepository
import kz.albevo.payments.presentation.billing.InAppBillingClient
import kz.albevo.payments.presentation.paymentmethods.models.InAppBuyEventData
import kz.albevo.sdk.mvvm.CoroutineViewModel
import uz.torvilio.analytics.Analytics
import uz.torvilio.analytics.Measure
import uz.torvilio.model.LiveEvent

/**
 * Top up balance view model
 */
class TopUpInAppViewModel(
    private val inAppPurchaseRepository: InAppPurchaseRepository,
    private val userRepository: UserRepository,
    private val analytics: Analytics,
    private val inAppBillingClient: InAppBillingClient,
    private val inAppPaymentExecutor: InAppPaymentExecutor,
    private val connectionStatusProvider: ConnectionStatusProvider,
    private val backgroundContext: CoroutineContext = Dispatchers.IO,
    uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(), PaymentMethodsPresenter {
    private val purchaseUpdateObserver: Observer<List<InAppPurchase>> =
        Observer<List<InAppPurchase>> { onInAppProductPurchased(it) }

    /**
     * Only a non-null token triggers clearing, because LiveData can emit null even for a String
     * observer; the clear runs on backgroundContext.
     */
    private val purchaseTokenObserver: Observer<String> = Observer<String> { inAppOrderToken ->
        if (inAppOrderToken != null) {
            launch(backgroundContext) {
                inAppPurchaseRepository.clearOrder()
            }
        }
    }

    /**
     * The uiContext constructor parameter is not a property, so it is stored here to back the
     * uiContext override.
     */
    private val _uiContext: CoroutineContext = uiContext

    override val uiContext: CoroutineContext
        get() = _uiContext


    private val _errorLiveData = MutableLiveData<LiveEvent<Throwable>>()
    private val _progressLiveData = MutableLiveData<Boolean>()
    private val _balanceLiveData = MutableLiveData<Long>()
    private val _buyEvent =
        MutableLiveData<LiveEvent<InAppBuyEventData>>()

    /**
     * Progress starts at false so observers get a defined state before any purchase begins;
     * observeForever ignores lifecycles, which is why onCleared must remove these observers.
     */
    init {
        _progressLiveData.value = false
        inAppBillingClient.purchases.observeForever(purchaseUpdateObserver)
        inAppBillingClient.purchaseToken.observeForever(purchaseTokenObserver)
    }

    override fun onCleared() {
        super.onCleared()
        // Without these removals, the billing client's LiveData would keep referencing this view
        // model after it is cleared.
        inAppBillingClient.purchases.removeObserver(purchaseUpdateObserver)
        inAppBillingClient.purchaseToken.removeObserver(purchaseTokenObserver)
    }

    override fun onPaymentMethodsLoaded(paymentMethodsList: List<PaymentMethod>) {
        // not used
    }

    /**
     * The executor is called from backgroundContext, so its callbacks may arrive off the main
     * thread; setting LiveData.value requires the main thread, hence the switch to _uiContext.
     */
    override fun onInAppProgressStarted() {
        launch(_uiContext) {
            _progressLiveData.value = true
        }
    }

    override fun onInAppProgressFinished() {
        launch(_uiContext) {
            _progressLiveData.value = false
        }
    }

    /**
     * Progress is reset in the same coroutine that emits the buy event, so the spinner stops when
     * the event is posted.
     */
    override fun onInAppOrderCreated(paymentUrl: String?, skuProductKey: String) {
        launch {
            _buyEvent.value = LiveEvent(
                InAppBuyEventData(paymentUrl, skuProductKey)
            )
            _progressLiveData.value = false
        }
    }

    /**
     * A consumed order changes the balance, so it is fetched with isCached = false; paymentAmount
     * is not used.
     */
    override fun onInAppOrderConsumed(paymentAmount: Long) {
        launch { updateBalance(isCached = false) }
    }

    override fun onCardPaymentSuccess(paymentAmount: Long) {
        // not used
    }

    override fun onResponseException(exception: java.lang.Exception) {
        launch { _errorLiveData.value = LiveEvent(exception) }
    }

    fun getErrorLiveData(): LiveData<LiveEvent<Throwable>> {
        return _errorLiveData
    }

    fun getProgressLiveData(): LiveData<Boolean> {
        return _progressLiveData
    }

    fun getBalanceLiveData(): LiveData<Long> {
        // A cached load starts only while no balance has been set yet, so repeated calls return
        // the same LiveData without refetching; the returned Job is discarded.
        _balanceLiveData.value ?: updateBalance(isCached = true)

        return _balanceLiveData
    }

    fun getBuyEvent(): LiveData<LiveEvent<InAppBuyEventData>> {
        return _buyEvent
    }

    fun onInAppPurchaseClicked(inAppProduct: InAppProduct) {
        // The analytics event is sent before the connection check, so a click is logged even when
        // offline.
        sendInAppPurchaseClickEvent(inAppProduct)
        handleInAppPurchaseClickedAction(inAppProduct)
    }

    private fun sendInAppPurchaseClickEvent(inAppProduct: InAppProduct) {
        val event = Measure.Event.PaymentClicked
            .setAction("Google Play")
            .setLabel(inAppProduct.getSkuKey())

        analytics.sendEvent(event)
    }

    private fun handleInAppPurchaseClickedAction(inAppProduct: InAppProduct) {
        // The error is set directly through value, so this path must run on the main thread; no
        // payment is started.
        if (connectionStatusProvider.isInternetConnectionAvailable.not()) {
            _errorLiveData.value =
                LiveEvent(NoConnectionException(Exception("No connection available")))
            return
        }
        launch(backgroundContext) {
            // The SKU key fills both skuProductKey and productKey, with price fixed at "0", no
            // payment URL and a non-subscription purchase.
            val executorData = InAppPaymentExecutorData(
                skuProductKey = inAppProduct.getSkuKey(),
                productServerKey = inAppProduct.getServerKey(),
                productKey = inAppProduct.getSkuKey(),
                price = "0",
                paymentUrl = null,
                isSubscription = false
            )
            inAppPaymentExecutor.executePayment(executorData, this@TopUpInAppViewModel)
        }
    }

    private fun onInAppProductPurchased(purchases: List<InAppPurchase>) {
        // Each emission of the purchases list starts its own consume call on backgroundContext.
        launch(backgroundContext) {
            inAppPaymentExecutor.consumePayment(
                purchases,
                this@TopUpInAppViewModel
            )
        }
    }

    /**
     * The user is loaded on backgroundContext and the balance is applied on uiContext; a null user
     * leaves the current balance unchanged.
     */
    private fun updateBalance(isCached: Boolean): Job =
        launch(uiContext) {
            withContext(backgroundContext) {
                userRepository.getCurrentUser(isCached)
            }?.let {
                _balanceLiveData.value = it.balance
            }
        }

}
