/*
 * Builds PaymentMethodViewDataMapper for Koin from a package name supplied when the definition is
 * created.
 */
package kz.albevo.payments.di

import kz.albevo.payments.presentation.paymentmethods.mappers.PaymentMethodViewDataMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PaymentMethodViewDataMapperDefinition(
    private val packageName: (Scope) -> String
) : (Scope, ParametersHolder) -> PaymentMethodViewDataMapper {
    override fun invoke(scope: Scope, parameter: ParametersHolder): PaymentMethodViewDataMapper {
        // The package name is computed on each invoke by the constructor-supplied function, using
        // the scope being resolved against, not stored once.
        return PaymentMethodViewDataMapper(
            packageName.invoke(scope)
        )
    }
}
