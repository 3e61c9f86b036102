package uz.torvilio.payment.inapp

import android.app.Activity
import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import kz.albevo.sdk.util.Logger
import uz.torvilio.payment.domain.InAppProduct
import uz.torvilio.payment.domain.InAppSku

/**
 * The tag is built from BillingClient's simple name, not from this class's name.
 */
private val TAG = Logger.makeLogTag(BillingClient::class.java.simpleName)

/**
 * [BillingClientLifecycle] скрывает реализацию BillingClient,
 * выставляя только продукты, покупки и состояние платежных систем.
 * Класс является [LifecycleObserver], поэтому, наблюдая за состоянием [Lifecycle],
 * автоматически устанавливает соединение с BillingClient или разрывает его (создание/удаление BillingClient).
 *
 * После создания BillingClientLifecycle, методы getPurchases(), getSkuDetailsList() и getPurchaseToken()
 * вернут [LiveData] со списком [Purchase], списком [InAppSku] и токеном покупки.
 * При необходимости приложение должно найти возвращенное [SkuDetails] по SKU, чтобы получить
 * дополнительную информацию о продукте, например, описание или цену.
 *
 * Когда покупатель выбирает продукт, параметры покупки этого продукта
 * передаются в метод launchBillingFlow(). Приложение может использовать этот метод,
 * чтобы показать экран покупки, который позволяет пользователю выбрать способ оплаты и
 * подтвердить покупку. После завершения покупки пользователем
 * [PurchasesUpdatedListener.onPurchasesUpdated] получает [Purchase] объект,
 * представляющий собой единицу покупки.
 */
internal class BillingClientLifecycle(
    private val application: Application
) : LifecycleObserver,
    PurchasesUpdatedListener,
    BillingClientStateListener,
    SkuDetailsResponseListener,
    ConsumeResponseListener {

    // Assigned only in onCreate. Any method called before ON_CREATE throws
    // UninitializedPropertyAccessException.
    private lateinit var billingClient: BillingClient

    private val purchasesLiveData = MutableLiveData<List<Purchase>?>()
    private val skuListLiveData = MutableLiveData<List<InAppSku>?>()
    private val purchaseTokenLiveData = MutableLiveData<String?>()

    /**
     * Вызывается, когда владелец жизненного цикла переходит в состояние [Lifecycle.Event.ON_CREATE].
     * Создает BillingClient и начинает соединение, если клиент еще не готов.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // A new client is built on every ON_CREATE, with this object as the purchases listener.
        billingClient = BillingClient.newBuilder(application.applicationContext)
            .setListener(this)
            .build()

        if (!billingClient.isReady) {
            Logger.d(TAG, "Starting billing client connection")
            billingClient.startConnection(this)
        }
    }

    /**
     * Вызывается, когда владелец жизненного цикла переходит в состояние [Lifecycle.Event.ON_DESTROY].
     * Вызывает BillingClient.endConnection() для очистки ресурсов.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // The connection is ended only when the client reports ready.
        if (billingClient.isReady) {
            Logger.d(TAG, "Stopping billing client connection")
            billingClient.endConnection()
        }
    }

    fun getPurchases(): LiveData<List<Purchase>?> = purchasesLiveData

    fun getSkuDetailsList(): LiveData<List<InAppSku>?> = skuListLiveData

    fun getPurchaseToken(): LiveData<String?> = purchaseTokenLiveData

    /**
     * Потребляет покупку.
     *
     * @param purchase Покупка.
     */
    fun consumePurchase(purchase: Purchase) {
        // The readiness check only logs. consumeAsync is still called, and its result comes back
        // through onConsumeResponse.
        if (!billingClient.isReady) {
            Logger.e(TAG, "Billing client is not ready to consume $purchase")
        }

        billingClient.consumeAsync(purchase.purchaseToken, this)
    }

    /**
     * Запускает процесс покупки элемента.
     *
     * @param activity Текущая активность.
     * @param params Параметры покупки.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): Int {
        Logger.d(TAG, "Launching billing flow for SKU ${params.sku}")

        // The readiness check only logs. The client's response code is returned to the caller as
        // is.
        if (!billingClient.isReady) {
            Logger.e(TAG, "Billing client is not ready")
        }

        val responseCode = billingClient.launchBillingFlow(activity, params)
        Logger.d(TAG, "Launched billing flow with response code $responseCode")
        return responseCode
    }

    /**
     * [LiveData] сохранит любые новые сведения, даже если обозреватель, следующий за ним, неактивен.
     *
     * Этот метод вызывается, когда пользователь завершает покупку, независимо от способа оплаты.
     */
    override fun onPurchasesUpdated(responseCode: Int, purchases: List<Purchase>?) {
        Logger.d(TAG, "onPurchasesUpdated: response code $responseCode")

        when (responseCode) {
            // Only OK publishes purchases. Cancel, already-owned and other codes only log and
            // leave purchasesLiveData unchanged.
            BillingClient.BillingResponse.OK -> handlePurchases(purchases)
            BillingClient.BillingResponse.USER_CANCELED -> Logger.d(TAG, "User cancelled the purchase")
            BillingClient.BillingResponse.ITEM_ALREADY_OWNED -> Logger.d(TAG, "The user already owns this item")
            else -> Logger.e(TAG, "See error code in BillingClient.BillingResponse: $responseCode")
        }
    }

    /**
     * Вызывается после BillingClient.startConnection() в onCreate().
     * После успешного завершения настройки запрашиваются покупки и список продуктов.
     */
    override fun onBillingSetupFinished(responseCode: Int) {
        Logger.d(TAG, "Billing setup finished with response code $responseCode")

        // Purchases and SKU details are requested only after a successful setup. On any other code
        // both LiveData stay unset.
        if (responseCode == BillingClient.BillingResponse.OK) {
            queryPurchases()
            querySkuList()
        }
    }

    // Nothing reconnects here. The client stays disconnected until the next ON_CREATE builds a new
    // one.
    override fun onBillingServiceDisconnected() {
        Logger.d(TAG, "Billing service disconnected")
    }

    override fun onSkuDetailsResponse(responseCode: Int, skuDetailsList: List<SkuDetails>?) {
        // A non-OK code only logs. Whatever list arrived is still published, and a null list
        // publishes null.
        if (responseCode != BillingClient.BillingResponse.OK) {
            Logger.e(TAG, "Could not retrieve sku details")
        }
        skuListLiveData.value = skuDetailsList?.map {
            val skuKey = it.sku
            // Throws IllegalArgumentException for a SKU that has no InAppProduct. The fixed list
            // in querySkuList keeps the returned SKUs within the known set.
            val inAppProduct = findInAppProduct(skuKey)
            InAppSku(inAppProduct, it)
        }
    }

    override fun onConsumeResponse(responseCode: Int, purchaseToken: String?) {
        if (responseCode != BillingClient.BillingResponse.OK) {
            Logger.e(
                TAG,
                "Could not consume purchase: response code $responseCode, purchase token $purchaseToken"
            )
        }

        // The token is published whatever the response code was, and setValue requires the main
        // thread.
        purchaseTokenLiveData.value = purchaseToken
    }

    /**
     * Запрашивает покупки типа INAPP и публикует их.
     */
    private fun queryPurchases() {
        if (!billingClient.isReady) {
            Logger.e(TAG, "queryPurchases billing client is not ready")
        }

        // This call returns its result synchronously. A null result is published as a null list.
        val result = billingClient.queryPurchases(BillingClient.SkuType.INAPP)
        if (result == null) {
            Logger.d(TAG, "Purchase result is empty")
            handlePurchases(null)
        } else {
            handlePurchases(result.purchasesList)
        }
    }

    /**
     * Публикует список покупок.
     */
    private fun handlePurchases(purchases: List<Purchase>?) {
        // postValue lets this run from any thread. If several posts happen before the main thread
        // handles them, only the last value is delivered.
        purchasesLiveData.postValue(purchases)
    }

    /**
     * Находит [InAppProduct] по ключу SKU.
     *
     * @throws IllegalArgumentException если продукт с таким ключом не найден.
     */
    private fun findInAppProduct(skuKey: String): InAppProduct = when (skuKey) {
        InAppProduct.TopUpMinimum.skuKey -> InAppProduct.TopUpMinimum
        InAppProduct.TopUpMaximum.skuKey -> InAppProduct.TopUpMaximum
        else -> throw IllegalArgumentException("Could not find sku with $skuKey key")
    }

    /**
     * Запрашивает сведения о продуктах через BillingClient.querySkuDetailsAsync().
     */
    private fun querySkuList() {
        // This list must stay in step with findInAppProduct, or onSkuDetailsResponse throws.
        val skuList = listOf(InAppProduct.TopUpMinimum, InAppProduct.TopUpMaximum).map { it.skuKey }
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(skuList)
            .setType(BillingClient.SkuType.INAPP)
            .build()

        // The result arrives in onSkuDetailsResponse.
        billingClient.querySkuDetailsAsync(params, this@BillingClientLifecycle)
    }
}
