package uz.avtoelon.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.paymentmethods.presentation.mappers.RawToPaymentMethodErrorAlertMapper

internal object RawToPaymentMethodErrorAlertMapperDefinition : Function2<Scope, ParametersHolder, RawToPaymentMethodErrorAlertMapper> {

    /**
     * The uuid dependency is resolved by its type from the scope rather than created here.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RawToPaymentMethodErrorAlertMapper = RawToPaymentMethodErrorAlertMapper(
        uuid = scope.get()
    )
}
