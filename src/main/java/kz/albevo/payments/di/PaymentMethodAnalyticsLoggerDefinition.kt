/*
 * Builds the payment method analytics logger for Koin, wiring DefaultPaymentMethodAnalyticsLogger
 * to an analytics facade resolved from the scope, which must therefore be registered; parameters
 * are ignored.
 */
package kz.albevo.payments.di

import kz.albevo.payments.domain.analytics.DefaultPaymentMethodAnalyticsLogger
import kz.albevo.payments.domain.analytics.PaymentMethodAnalyticsLogger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PaymentMethodAnalyticsLoggerDefinition :
    (Scope, ParametersHolder) -> PaymentMethodAnalyticsLogger {
    override fun invoke(scope: Scope, parameter: ParametersHolder): PaymentMethodAnalyticsLogger =
        DefaultPaymentMethodAnalyticsLogger(
            analyticsFacade = scope.get()
        )
}
