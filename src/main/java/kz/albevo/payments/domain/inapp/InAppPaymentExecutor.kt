package kz.albevo.payments.domain.inapp

import kz.albevo.payments.domain.inapp.models.InAppPaymentExecutorData
import kz.albevo.payments.domain.inapp.models.InAppPurchase
import kz.albevo.payments.domain.paymentmethods.presenters.PaymentMethodsPresenter

/**
 * Runs an in-app payment: creates the order on the server, then hands the store's purchases back
 * to the server to be checked and credited. Results reach the presenter.
 */
interface InAppPaymentExecutor {

    suspend fun executePayment(data: InAppPaymentExecutorData, presenter: PaymentMethodsPresenter)

    suspend fun consumePayment(purchases: List<InAppPurchase>, presenter: PaymentMethodsPresenter)
}
