/*
 * Koin definition that passes the qualified Retrofit instance to servicePayMethodsApi and returns
 * the result as the service-pay methods data source.
 */
package kz.albevo.payments.di

import kz.albevo.payments.data.network.ServicePayMethodsNetworkDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object ServicePayMethodsNetworkDataSourceFactory : (Scope, ParametersHolder) -> ServicePayMethodsNetworkDataSource {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ServicePayMethodsNetworkDataSource {
        // Uses the same qualifier as the balance-fill and card payment data sources.
        return servicePayMethodsApi(scope.get<Retrofit>(named("retrofit_api_pay_rest_builder")))
    }
}
