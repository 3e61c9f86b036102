/*
 * Creates the error alert network data source by generating a Retrofit implementation of its
 * interface.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.create
import uz.avtoelon.paymentmethods.data.PaymentMethodsErrorAlertDataSource

internal object PaymentMethodsErrorAlertDataSourceDefinition : Function2<Scope, ParametersHolder, PaymentMethodsErrorAlertDataSource> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): PaymentMethodsErrorAlertDataSource {
        // The qualifier selects one specific Retrofit instance rather than an unnamed one, and
        // create infers the interface from the return type.
        return scope.get<Retrofit>(qualifier = named("retrofit_api_pay_rest_builder")).create()
    }
}
