/*
 * Starts an in-app payment, then later hands the store's purchases back for consumption. The
 * process use case does the server work, and the presenter is told of progress. Consumption
 * depends on the order that the purchase repository restores.
 */
package kz.albevo.payments.domain.inapp

import kz.albevo.payments.domain.inapp.models.InAppPaymentExecutorData
import kz.albevo.payments.domain.inapp.models.InAppProduct
import kz.albevo.payments.domain.inapp.models.InAppPurchase
import kz.albevo.payments.domain.inapp.usecases.InAppProcessUseCase
import kz.albevo.payments.domain.paymentmethods.presenters.PaymentMethodsPresenter
import kz.albevo.payments.domain.repositories.InAppPurchaseRepository

class DefaultInAppPaymentExecutor(
    private val inAppProcessUseCase: InAppProcessUseCase,
    private val inAppPurchaseRepository: InAppPurchaseRepository
) : InAppPaymentExecutor {

    /**
     * Data without both product keys starts nothing.
     */
    override suspend fun executePayment(data: InAppPaymentExecutorData, presenter: PaymentMethodsPresenter) {
        val skuKey = data.skuKey ?: return
        val serverKey = data.serverKey ?: return
        presenter.onInAppProgressStarted()
        // A missing or non-numeric amount is sent as 0: null or "abc" gives 0, and "500" gives
        // 500. Only the start of progress is signalled here.
        inAppProcessUseCase.createInAppOrder(
            amount = data.amount?.toLongOrNull() ?: 0L,
            inAppProduct = InAppProduct(skuKey, serverKey),
            paymentMethodsPresenter = presenter
        )
    }

    /**
     * Purchases are sent only against an order this app created and saved; without one they stay
     * unconsumed.
     */
    override suspend fun consumePayment(purchases: List<InAppPurchase>, presenter: PaymentMethodsPresenter) {
        // Returning before progress starts means the presenter never sees a start without a finish
        // in this method.
        if (purchases.isEmpty()) return
        val order = inAppPurchaseRepository.restoreOrder() ?: return
        presenter.onInAppProgressStarted()
        // consumeInAppOrder does not suspend, so each purchase is handed over in list order, and
        // progress finishes after all of them.
        purchases.forEach { inAppProcessUseCase.consumeInAppOrder(it, order, presenter) }
        presenter.onInAppProgressFinished()
    }
}
