/*
 * Supplies the mapper for third-party payment app sources to Koin, created without dependencies.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.paymentmethods.presentation.mappers.PaymentThirdPartyAppSourceMapper

internal object PaymentThirdPartyAppSourceMapperDefinition : Function2<Scope, ParametersHolder, PaymentThirdPartyAppSourceMapper> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): PaymentThirdPartyAppSourceMapper {
        // The mapper has a no-argument constructor, so nothing is resolved from the scope.
        return PaymentThirdPartyAppSourceMapper()
    }
}
