/*
 * Koin definition that maps the PaymentEventMapper interface to
 * DefaultPaymentJavaScriptEventMapper; each invoke returns a new instance and reads neither scope
 * nor parameters.
 */
package kz.albevo.payments.di

import kz.albevo.payments.data.mappers.DefaultPaymentJavaScriptEventMapper
import kz.albevo.payments.domain.mappers.PaymentEventMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PaymentEventMapperDefinition : (Scope, ParametersHolder) -> PaymentEventMapper {
    override fun invoke(scope: Scope, parameter: ParametersHolder): PaymentEventMapper {
        return DefaultPaymentJavaScriptEventMapper()
    }
}
