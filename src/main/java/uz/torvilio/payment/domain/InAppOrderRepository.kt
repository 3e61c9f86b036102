package uz.torvilio.payment.domain

import com.android.billingclient.api.Purchase
import kz.albevo.network.model.Response

interface InAppOrderRepository {

    suspend fun createOrder(userId: Long, inAppProduct: InAppProduct): Response<InAppOrder>

    suspend fun consumeOrder(inAppOrder: InAppOrder, purchase: Purchase): Response<Boolean>

    /**
     * A null result means there is no order to restore.
     */
    suspend fun restoreOrder(): InAppOrder?

    suspend fun clearOrder()
}
