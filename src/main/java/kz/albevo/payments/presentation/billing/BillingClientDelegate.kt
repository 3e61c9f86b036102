/*
 * Acts as the one listener for a Play Billing client. Once the caller-assigned client finishes
 * setup with OK, it loads owned in-app purchases and the details of two configured products. It
 * publishes the results through LiveData, and billing-flow updates feed the same purchases stream.
 * Consume results publish the consumed token. billingClient is lateinit, so it must be assigned
 * before setup runs or any public method is called.
 */
package kz.albevo.payments.presentation.billing

import android.app.Activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener

import kz.albevo.payments.domain.inapp.models.InAppProduct
import kz.albevo.payments.domain.inapp.models.InAppProducts
import kz.albevo.payments.domain.inapp.models.InAppSku
import kz.albevo.sdk.util.Logger

private val TAG: String = BillingClientDelegate::class.java.simpleName

/**
 * Handles all the interactions with Play Billing.
 */
class BillingClientDelegate(
        private val inAppProducts: InAppProducts
) : PurchasesUpdatedListener, BillingClientStateListener, SkuDetailsResponseListener, ConsumeResponseListener {

    /**
     * Assigned by the owner before startConnection; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var billingClient: BillingClient

    /**
     * Holds the last mapped product list and is empty until the first details response with a
     * non-null list.
     */
    private var skuList: List<InAppSku> = listOf()

    /**
     * Null when a query result or a purchase update carries no list.
     */
    private val _purchases = MutableLiveData<List<Purchase>?>()
    val purchases: LiveData<List<Purchase>?>
        get() = _purchases

    /**
     * Set on every consume response whatever its code, so observers receive the token even when
     * consumption failed.
     */
    private val _purchaseToken = MutableLiveData<String>()

    private val _skuDetailsLiveData = MutableLiveData<List<InAppSku>>()
    val skuDetailsLiveData: LiveData<List<InAppSku>>
        get() = _skuDetailsLiveData
    val purchaseToken: LiveData<String>
        get() = _purchaseToken

    /**
     * Only OK forwards purchases; cancellation, already-owned and other codes only log, leaving
     * the purchases LiveData unchanged.
     */
    override fun onPurchasesUpdated(@BillingClient.BillingResponse responseCode: Int, purchases: List<Purchase>?) {
        Logger.d(TAG, "onPurchasesUpdated: response code $responseCode")

        when (responseCode) {
            BillingClient.BillingResponse.OK -> handlePurchases(purchases)
            BillingClient.BillingResponse.USER_CANCELED -> Logger.d(TAG, "User cancelled the purchase")
            BillingClient.BillingResponse.ITEM_ALREADY_OWNED -> Logger.d(TAG, "The user already owns this item")
            else -> Logger.e(TAG, "See error code in BillingClient.BillingResponse: $responseCode")
        }
    }

    override fun onBillingServiceDisconnected() {
        Logger.d(TAG, "Billing service disconnected")
    }

    /**
     * Both queries run only after an OK setup; any other code loads nothing.
     */
    override fun onBillingSetupFinished(responseCode: Int) {
        Logger.d(TAG, "Billing setup finished with response code $responseCode")

        if (responseCode == BillingClient.BillingResponse.OK) {
            queryPurchases()
            querySkuList()
        }
    }

    override fun onSkuDetailsResponse(responseCode: Int, skuDetailsList: List<SkuDetails>?) {
        if (responseCode != BillingClient.BillingResponse.OK) {
            Logger.e(TAG, "Could not retrieve sku details")
        }

        // A null list leaves the previous cache and LiveData as they were, even when the code is
        // OK; a non-null list is mapped even when the code is not OK. Each key goes through
        // findInAppProduct, so an unknown key throws out of this callback. Setting value requires
        // the main thread.
        if (skuDetailsList != null) {
            this.skuList = skuDetailsList.map {
                InAppSku(findInAppProduct(it.sku))
            }
            _skuDetailsLiveData.value = skuList
        }
    }

    override fun onConsumeResponse(responseCode: Int, purchaseToken: String) {
        if (responseCode != BillingClient.BillingResponse.OK) {
            Logger.e(TAG, "Could not consume purchase: response code $responseCode, purchase token $purchaseToken")
        }

        this._purchaseToken.value = purchaseToken
    }

    /**
     * The outcome arrives later in onConsumeResponse, which publishes the token.
     */
    fun consumePurchase(purchaseToken: String) {
        if (!billingClient.isReady) {
            Logger.e(TAG, "Billing client is not ready to consume $purchaseToken")
        }
        billingClient.consumeAsync(purchaseToken, this)
    }

    /**
     * Returns the client's immediate response code; the actual purchase result arrives later
     * through onPurchasesUpdated.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): Int {
        Logger.d(TAG, "Launching billing flow for SKU ${params.sku}")

        if (!billingClient.isReady) {
            Logger.e(TAG, "Billing client is not ready")
        }
        val response = billingClient.launchBillingFlow(activity, params)

        Logger.d(TAG, "Launched billing flow with response code $response")

        return response
    }

    private fun handlePurchases(purchases: List<Purchase>?) {
        // postValue allows calls from any thread, but several posts before the main thread runs
        // leave observers only the last list.
        _purchases.postValue(purchases)
    }

    private fun queryPurchases() {
        if (!billingClient.isReady) {
            Logger.e(TAG, "queryPurchases billing client is not ready")
        }
        // A synchronous query for owned one-time products; a null result is published as null.
        val result = billingClient.queryPurchases(BillingClient.SkuType.INAPP)
        if (result == null) {
            Logger.d(TAG, "Purchase result is empty")
            handlePurchases(null)
        } else {
            handlePurchases(result.purchasesList)
        }
    }

    /**
     * Matches only the two configured products, e.g. a key equal to balance1000.skuKey returns
     * balance1000; if both shared one key the first branch would win.
     */
    private fun findInAppProduct(skuKey: String): InAppProduct = when (skuKey) {
        inAppProducts.balance500.skuKey -> inAppProducts.balance500
        inAppProducts.balance1000.skuKey -> inAppProducts.balance1000
        else -> throw IllegalArgumentException("Could not find sku with $skuKey key")
    }

    private fun querySkuList() {
        // Shadows the cached field; this holds only the keys sent in the request.
        val skuList = listOf(inAppProducts.balance500, inAppProducts.balance1000).map { it.skuKey }

        val params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.INAPP).build()
        billingClient.querySkuDetailsAsync(params, this)
    }

    /**
     * A snapshot of the cache, not observable; read it after skuDetailsLiveData has emitted.
     */
    val skuDetailsList get() = skuList
}
