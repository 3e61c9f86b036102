package kz.albevo.payments.presentation.billing

import android.app.Activity
import androidx.lifecycle.LiveData
import kz.albevo.payments.domain.inapp.models.InAppPurchase
import kz.albevo.payments.domain.inapp.models.InAppSku

/**
 * What the payment screens see of the store: its products, the purchases made and the tokens of
 * the consumed ones.
 */
interface InAppBillingClient {

    val skuDetailsListLiveData: LiveData<List<InAppSku>>

    fun getPurchases(): LiveData<List<InAppPurchase>>

    fun getPurchaseToken(): LiveData<String>

    /**
     * Consumes every purchase held and empties the list.
     */
    fun clearPurchases()

    fun launchBillingFlow(activity: Activity, skuProductKey: String, paymentUrl: String?)
}
