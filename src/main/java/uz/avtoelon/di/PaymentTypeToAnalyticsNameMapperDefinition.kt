/*
 * Koin definition that supplies the mapper from payment types to analytics names, with no
 * dependencies.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.payment.analytics.PaymentTypeToAnalyticsNameMapper

internal object PaymentTypeToAnalyticsNameMapperDefinition :
    (Scope, ParametersHolder) -> PaymentTypeToAnalyticsNameMapper {
    override fun invoke(scope: Scope, viewModelParams: ParametersHolder): PaymentTypeToAnalyticsNameMapper {
        // Scope and parameters are unused; each invocation returns a new mapper.
        return PaymentTypeToAnalyticsNameMapper()
    }
}
