/*
 * DefaultInAppPaymentExecutor signals progress start before creating an order. When consuming
 * purchases, it brackets the whole batch between start and finish. Amounts reach the presenter as
 * Long values.
 */
package kz.albevo.payments.domain.paymentmethods.presenters

import kz.albevo.payments.domain.paymentmethods.models.PaymentMethod

/**
 * Receives the results of the payment use cases.
 */
interface PaymentMethodsPresenter {

    fun onPaymentMethodsLoaded(paymentMethodsList: MutableList<PaymentMethod>?)

    fun onInAppProgressStarted()

    fun onInAppProgressFinished()

    fun onInAppOrderCreated(paymentUrl: String?, skuProductKey: String)

    fun onInAppOrderConsumed(paymentAmount: Long)

    fun onCardPaymentSuccess(paymentAmount: Long)

    fun onResponseException(exception: Exception)
}
