/*
 * Koin definition that obtains the payment network data source from the Retrofit instance
 * qualified "retrofit_api_pay_rest_builder", a different qualifier from the
 * "retrofit_api_rest_builder" one used elsewhere here.
 */
package kz.albevo.payments.di

import kz.albevo.payments.servicepay.data.PaymentNetworkDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object PaymentNetworkDataSourceDefinition : (Scope, ParametersHolder) -> PaymentNetworkDataSource {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PaymentNetworkDataSource {
        val retrofit = scope.get<Retrofit>(named("retrofit_api_pay_rest_builder"))
        return retrofit.paymentApiPay() as PaymentNetworkDataSource
    }
}
