package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.paymentmethods.presentation.mappers.RawToPaymentMethodErrorAlertMapper

internal object RawToPaymentMethodErrorAlertMapperDefinition : Function2<Scope, ParametersHolder, RawToPaymentMethodErrorAlertMapper> {

    /**
     * The installation id is resolved by its type from the scope rather than created here.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RawToPaymentMethodErrorAlertMapper = RawToPaymentMethodErrorAlertMapper(
        installationId = scope.get()
    )
}
