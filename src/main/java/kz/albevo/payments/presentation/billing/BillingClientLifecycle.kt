/*
 * Creates, reuses and ends the billing client, handing each new client to the delegate, which also
 * serves as its purchase and connection listener. It exposes the delegate's streams to callers,
 * converting raw purchases into domain InAppPurchase values built from JSON, signature and token.
 */
package kz.albevo.payments.presentation.billing

import android.app.Activity
import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import kz.albevo.payments.domain.inapp.models.InAppPurchase
import kz.albevo.payments.domain.inapp.models.InAppSku
import kz.albevo.sdk.util.Logger

private val TAG = BillingClientLifecycle::class.java.simpleName

/**
 * Connects [BillingClientDelegate] to the store when the app starts or an observed owner is
 * created, and ends the connection when that owner is destroyed.
 */
class BillingClientLifecycle(
    private val application: Application,
    private val billingClientDelegate: BillingClientDelegate
) : DefaultLifecycleObserver, InAppBillingClient {

    /**
     * Null before the first connect and after onDestroy.
     */
    private var billingClient: BillingClient? = null

    /**
     * A null list from the delegate becomes an empty list. The mediator only follows its source
     * while it has an active observer.
     */
    private val purchases = MediatorLiveData<List<InAppPurchase>>().apply {
        addSource(billingClientDelegate.purchases) { list ->
            value = list.orEmpty().map { InAppPurchase(it.originalJson, it.signature, it.purchaseToken) }
        }
    }

    override val skuDetailsListLiveData: LiveData<List<InAppSku>>
        get() = billingClientDelegate.skuDetailsLiveData

    fun onApplicationStart() = connect()

    override fun onCreate(owner: LifecycleOwner) = connect()

    /**
     * endConnection is called only on a ready client, but the reference is cleared either way, so
     * the next connect builds a fresh client.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        billingClient?.takeIf { it.isReady }?.let {
            Logger.d(TAG, "Stopping billing client connection")
            it.endConnection()
        }
        billingClient = null
    }

    override fun getPurchases(): LiveData<List<InAppPurchase>> = purchases

    override fun getPurchaseToken(): LiveData<String> = billingClientDelegate.purchaseToken

    /**
     * Requests consumption of each current purchase, then empties the list at once without waiting
     * for results. A later delegate update can refill it. Setting value requires the main thread.
     */
    override fun clearPurchases() {
        purchases.value?.forEach { billingClientDelegate.consumePurchase(it.purchaseToken) }
        purchases.value = emptyList()
    }

    override fun launchBillingFlow(activity: Activity, skuProductKey: String, paymentUrl: String?) {
        // If no client is ready, this only starts an asynchronous connection; the flow is launched
        // immediately afterwards.
        connect()
        val params = BillingFlowParams.newBuilder()
            .setSku(skuProductKey)
            .setType(BillingClient.SkuType.INAPP)
            .build()
        billingClientDelegate.launchBillingFlow(activity, params)
    }

    /**
     * A ready client is reused. Otherwise a new client is stored here and in the delegate before
     * startConnection, so the delegate's setup callback can use it.
     */
    private fun connect() {
        if (billingClient?.isReady == true) return
        Logger.d(TAG, "Starting billing client connection")
        val client = BillingClient.newBuilder(application).setListener(billingClientDelegate).build()
        billingClient = client
        billingClientDelegate.billingClient = client
        client.startConnection(billingClientDelegate)
    }
}
