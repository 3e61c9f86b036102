/*
 * Runs an in-app top-up screen. A tap on a product is checked for connectivity and turned into a
 * payment request, which is sent to the payment executor on the background context. This view
 * model is passed as the presenter, and its callbacks post progress, buy events, errors and
 * navigation to LiveData. Purchase lists emitted by the billing client go back to the executor for
 * consumption. After consumption, the user is reloaded, purchases are cleared, the billing
 * observers are detached and the screen moves to the cabinet.
 */
package uz.avtoelon.payment.inapp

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
import uz.avtoelon.analytics.Measure
import uz.avtoelon.model.LiveEvent

internal class TopUpInAppViewModel(private val inAppPurchaseRepository: InAppPurchaseRepository,
                          private val userRepository: UserRepository,
                          private val inAppBillingClient: InAppBillingClient,
                          private val inAppPaymentExecutor: InAppPaymentExecutor,
                          private val connectionStatusProvider: ConnectionStatusProvider,
                          private val backgroundContext: CoroutineContext = Dispatchers.IO,
                          override val uiContext: CoroutineContext = Dispatchers.Main) : CoroutineViewModel(), PaymentMethodsPresenter {

    /**
     * Written by both the onResponseException callback and the offline branch of
     * handleInAppPurchaseClickedAction.
     */
    private val errorEvent = MutableLiveData<LiveEvent<Throwable>>()
    private val progressLiveData = MutableLiveData<Boolean>()
    private val balanceLiveData = MutableLiveData<Long>()
    private val navigationLiveData = MutableLiveData<TopUpInAppNavigation>()

    private val buyEvent = MutableLiveData<LiveEvent<InAppBuyEventData>>()

    val errorLiveData: LiveData<LiveEvent<Throwable>>
        get() = errorEvent
    fun getProgressLiveData(): LiveData<Boolean> = progressLiveData
    fun getNavigationLiveData(): LiveData<TopUpInAppNavigation> = navigationLiveData
    fun getBuyEvent(): LiveData<LiveEvent<InAppBuyEventData>> = buyEvent

    /**
     * Both observers are kept as fields so the same instances can later be passed to
     * removeObserver. A new lambda would never match the registered one.
     */
    private val purchaseUpdateObserver = Observer<List<InAppPurchase>> { purchases -> onInAppProductPurchased(purchases) }
    /**
     * Each purchase token emitted clears the stored order, off the main thread.
     */
    private val purchaseTokenObserver = Observer<String> {
        launch(backgroundContext) {
            inAppPurchaseRepository.clearOrder()
        }
    }

    init {
        progressLiveData.value = false
        // observeForever has no lifecycle owner, so these stay registered until
        // removeInAppBillingClientObservers runs. Until then the billing client holds a reference
        // to this view model.
        inAppBillingClient.getPurchases().observeForever(purchaseUpdateObserver)
        inAppBillingClient.getPurchaseToken().observeForever(purchaseTokenObserver)
    }

    override fun onCleared() {
        super.onCleared()
        removeInAppBillingClientObservers()
    }

    /**
     * The executor is driven from backgroundContext, so the progress value is written on
     * uiContext. LiveData.setValue is allowed only on the main thread.
     */
    override fun onInAppProgressStarted() {
        launch(uiContext) {
            progressLiveData.value = true
        }
    }

    override fun onInAppProgressFinished() {
        launch(uiContext) {
            progressLiveData.value = false
        }
    }

    override fun onInAppOrderCreated(paymentUrl: String?, skuProductKey: String) {
        // Publishes the order's payment URL and SKU key as a one-off buy event and ends the
        // progress state in the same coroutine.
        launch {
            buyEvent.value = LiveEvent(InAppBuyEventData(paymentUrl, skuProductKey))
            progressLiveData.value = false
        }
    }

    /**
     * Removing the observers here means later purchase or token emissions no longer reach this
     * view model. The navigation value is set only after purchases are cleared.
     */
    override fun onInAppOrderConsumed(paymentAmount: Long) {
        launch {
            updateBalance(false)
            inAppBillingClient.clearPurchases()
            removeInAppBillingClientObservers()
            navigationLiveData.value = TopUpInAppNavigation.Cabinet
        }
    }

    override fun onResponseException(exception: Exception) {
        launch {
            errorEvent.value = LiveEvent(exception)
        }
    }

    /**
     * The analytics step runs before the purchase flow regardless of connectivity.
     */
    fun onInAppPurchaseClicked(inAppProduct: InAppProduct) {
        sendInAppPurchaseClickEvent(inAppProduct)
        handleInAppPurchaseClickedAction(inAppProduct)
    }

    private fun removeInAppBillingClientObservers() {
        inAppBillingClient.getPurchases().removeObserver(purchaseUpdateObserver)
        inAppBillingClient.getPurchaseToken().removeObserver(purchaseTokenObserver)
    }

    private fun sendInAppPurchaseClickEvent(inAppProduct: InAppProduct) {
        Measure.Event.PaymentClicked
                .setAction("Google Play")
                .setLabel(inAppProduct.skuKey)
    }

    private fun handleInAppPurchaseClickedAction(inAppProduct: InAppProduct) {
        // Connectivity is checked before any coroutine starts. The offline branch sets
        // errorEvent.value directly, so this method must be called on the main thread.
        if (connectionStatusProvider.isInternetConnectionAvailable()) {
            launch(backgroundContext) {
                val skuKey = inAppProduct.skuKey
                // Top-up products are one-time purchases. The SKU key fills both productId and
                // skuKey, and no payment URL is passed in.
                val inAppPaymentExecutorData = InAppPaymentExecutorData(
                        productId = skuKey,
                        skuKey = skuKey,
                        serverKey = inAppProduct.serverKey,
                        amount = "0",
                        paymentUrl = null,
                        action = null
                )
                // Passing this view model as the presenter routes the executor's progress, order
                // and error callbacks back into the methods above.
                inAppPaymentExecutor.executePayment(inAppPaymentExecutorData, this@TopUpInAppViewModel)
            }
        } else {
            errorEvent.value = LiveEvent(NoConnectionException(Exception("No connection available"), 2, EMPTY_URL))
        }
    }

    /**
     * Each purchase list emitted by the billing client is handed to the executor for consumption
     * on backgroundContext.
     */
    private fun onInAppProductPurchased(purchases: List<InAppPurchase>) {
        launch(backgroundContext) {
            inAppPaymentExecutor.consumePayment(purchases, this@TopUpInAppViewModel)
        }
    }

    /**
     * The repository call runs on backgroundContext, while the launched coroutine itself stays on
     * uiContext. isCached is passed straight through, and onInAppOrderConsumed passes false.
     */
    private fun updateBalance(isCached: Boolean) = launch(uiContext) {
        val user = withContext(backgroundContext) {
            userRepository.getCurrentUser(isCached)
        }
    }

    override fun onCardPaymentSuccess(paymentAmount: Long) {
        // Not used here
    }

    override fun onPaymentMethodsLoaded(paymentMethodsList: MutableList<PaymentMethod>?) {
        // Not used here
    }
}
