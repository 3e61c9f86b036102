/*
 * Koin definition that returns a new PaymentMethodsMapper on each call, needing nothing from the
 * scope and ignoring parameters.
 */
package uz.avtoelon.di

import uz.avtoelon.paymentmethods.data.mappers.PaymentMethodsMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PaymentMethodsMapperDefinition : Function2<Scope, ParametersHolder, PaymentMethodsMapper> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PaymentMethodsMapper = PaymentMethodsMapper()
}
