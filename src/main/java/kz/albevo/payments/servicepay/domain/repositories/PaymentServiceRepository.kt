/*
 * The repository is set up either with a service and advert ids or with payment method data, and
 * the read methods give those values back. The two initialized checks let a caller test which
 * setup has happened before reading.
 */
package kz.albevo.payments.servicepay.domain.repositories

import kz.albevo.payments.domain.paymentmethods.models.PaymentMethodData
import kz.albevo.payments.servicepay.data.PaymentApiListener
import kz.albevo.payments.servicepay.domain.models.PaymentService

/**
 * The state of one paid-service payment: what is paid for, for which advert, and how.
 */
interface PaymentServiceRepository {
    fun setupRepository(service: PaymentService, advertId: Long, advertStorageId: String)

    fun setupRepository(paymentMethodData: PaymentMethodData)

    fun readPaymentAmount(): Long

    fun readService(): PaymentService

    fun readAdvertStorageId(): String

    fun readIsSalesScreenFlag(): Boolean

    fun readAdvertId(): Long

    fun readIsMyAdvertFlag(): Boolean

    fun isPaymentServiceInitialized(): Boolean

    fun isPaymentMethodDataInitialized(): Boolean

    fun readPaymentMethodData(): PaymentMethodData

    /**
     * The outcome reaches the listener instead of a return value; the name is passed for
     * analytics.
     */
    fun makeCardPayment(paymentUrl: String, nameForAnalytics: String, listener: PaymentApiListener)
}
