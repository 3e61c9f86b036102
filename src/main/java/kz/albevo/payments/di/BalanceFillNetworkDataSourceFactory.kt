/*
 * Koin factory that gets the Retrofit registered under the retrofit_api_pay_rest_builder qualifier
 * and turns it into the balance-fill network data source through the balanceFillApi extension.
 */
package kz.albevo.payments.di

import kz.albevo.payments.data.network.BalanceFillNetworkDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object BalanceFillNetworkDataSourceFactory :
    Function2<Scope, ParametersHolder, BalanceFillNetworkDataSource> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BalanceFillNetworkDataSource {
        val retrofit = scope.get<Retrofit>(named("retrofit_api_pay_rest_builder"))

        return retrofit.balanceFillApi()
    }
}
