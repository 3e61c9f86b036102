/*
 * Creates and processes in-app orders on the server, and keeps the current order so purchases can
 * be consumed against it later. DefaultInAppPaymentExecutor stops when restoreOrder gives null.
 */
package kz.albevo.payments.domain.repositories

import kz.albevo.payments.domain.inapp.models.InAppOrder
import kz.albevo.payments.domain.inapp.models.InAppProduct
import kz.albevo.payments.domain.inapp.models.InAppPurchase
import kz.albevo.payments.domain.models.Response

interface InAppPurchaseRepository {

    fun payGoogleCreate(inAppProduct: InAppProduct, userId: String): Response<InAppOrder?>

    fun payGoogleProcess(inAppOrder: InAppOrder, purchase: InAppPurchase): Response<Boolean>

    fun saveOrder(inAppOrder: InAppOrder?)

    fun restoreOrder(): InAppOrder?

    fun clearOrder()
}
