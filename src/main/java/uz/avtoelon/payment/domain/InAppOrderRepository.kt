/*
 * Suspend contract for in-app orders: create one for a user and product, consume it against a
 * billing purchase, restore a stored order, or clear it.
 */
package uz.avtoelon.payment.domain

import com.android.billingclient.api.Purchase
import kz.albevo.network.model.Response
import kz.albevo.payments.domain.inapp.models.InAppOrder
import kz.albevo.payments.domain.inapp.models.InAppProduct

interface InAppOrderRepository {

    suspend fun createOrder(userId: Long, inAppProduct: InAppProduct): Response<InAppOrder>

    suspend fun consumeOrder(inAppOrder: InAppOrder, purchase: Purchase): Response<Boolean>

    suspend fun restoreOrder(): InAppOrder?

    suspend fun clearOrder()
}
