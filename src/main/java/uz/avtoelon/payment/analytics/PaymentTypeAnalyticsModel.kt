/*
 * Supplies analytics parameters for a payment event and picks the click event name for a chosen
 * payment method.
 */
package uz.avtoelon.payment.analytics

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter

private const val SERVICE_KEY = "service"
private const val AMOUNT_KEY = "amount"

class PaymentTypeAnalyticsModel(
    private val serviceName: String?,
    private val amount: Int?
) : AnalyticsModel {
    /**
     * Each parameter is added only when its value is non-null, so with both values null the list
     * is empty; the amount is sent as its decimal text, e.g. 500 becomes "500".
     */
    override suspend fun getParameters(): List<EventParameter> {
        val result = arrayListOf<EventParameter>()
        serviceName?.let { result.add(EventParameter(SERVICE_KEY, it)) }
        amount?.let { result.add(EventParameter(AMOUNT_KEY, it.toString())) }
        return result
    }

    /**
     * Only "account" has its own event name; every other method name falls through to the uzcard
     * click event.
     */
    fun getPaymentMethodEventName(methodName: String): String = when (methodName) {
        "account" -> "payment_method_account_click"
        else -> "payment_method_uzcard_click"
    }
}
