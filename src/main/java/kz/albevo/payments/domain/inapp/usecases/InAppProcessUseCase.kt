/*
 * Declares the two server steps of an in-app payment: creating an order for a product and an
 * amount, then consuming a store purchase against that order. Both steps report to the given
 * presenter.
 */
package kz.albevo.payments.domain.inapp.usecases

import kz.albevo.payments.domain.inapp.models.InAppOrder
import kz.albevo.payments.domain.inapp.models.InAppProduct
import kz.albevo.payments.domain.inapp.models.InAppPurchase
import kz.albevo.payments.domain.paymentmethods.presenters.PaymentMethodsPresenter

interface InAppProcessUseCase {

    suspend fun createInAppOrder(amount: Long, inAppProduct: InAppProduct, paymentMethodsPresenter: PaymentMethodsPresenter)

    fun consumeInAppOrder(inAppPurchase: InAppPurchase, order: InAppOrder, paymentMethodsPresenter: PaymentMethodsPresenter)
}
