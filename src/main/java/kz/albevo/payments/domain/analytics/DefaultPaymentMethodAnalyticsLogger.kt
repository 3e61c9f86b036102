/*
 * Sends the Kaspi payment method open event through the analytics facade, with the app install
 * flag, amount and service as its parameters.
 */
package kz.albevo.payments.domain.analytics

import kz.albevo.analytics.core.AnalyticsFacade

private const val KASPI_PAYMENT_METHOD_OPEN_EVENT = "kaspi_payment_method_open"
private const val IS_KASPI_APP_INSTALLED_KEY = "is_kaspi_app_installed"
private const val AMOUNT_KEY = "amount"
private const val SERVICE_KEY = "service"

class DefaultPaymentMethodAnalyticsLogger(
    private val analyticsFacade: AnalyticsFacade
) : PaymentMethodAnalyticsLogger {

    override fun sendKaspiPaymentMethodOpenEvent(
        isKaspiAppInstalled: Boolean,
        paymentAmount: Long?,
        paymentService: String?
    ) {
        // A null amount or service stays in the map as a null value rather than being left out;
        // the facade decides how to send it.
        analyticsFacade.sendEvent(
            KASPI_PAYMENT_METHOD_OPEN_EVENT,
            mapOf(
                IS_KASPI_APP_INSTALLED_KEY to isKaspiAppInstalled,
                AMOUNT_KEY to paymentAmount,
                SERVICE_KEY to paymentService
            )
        )
    }
}
