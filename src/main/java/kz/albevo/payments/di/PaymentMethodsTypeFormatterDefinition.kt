/*
 * Koin definition that builds PaymentMethodsTypeFormatter around the InAppMethodsTypeFormatter
 * resolved from the scope; resolution fails if no in-app formatter definition is registered.
 */
package kz.albevo.payments.di

import kz.albevo.payments.domain.paymentmethods.InAppMethodsTypeFormatter
import kz.albevo.payments.domain.paymentmethods.PaymentMethodsTypeFormatter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PaymentMethodsTypeFormatterDefinition : (Scope, ParametersHolder) -> PaymentMethodsTypeFormatter {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PaymentMethodsTypeFormatter {
        val inAppMethodsTypeFormatter = scope.get<InAppMethodsTypeFormatter>()
        return PaymentMethodsTypeFormatter(inAppMethodsTypeFormatter)
    }
}
