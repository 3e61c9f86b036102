/*
 * Koin definition that gives balanceFillMethodsApi a qualified Retrofit instance and returns the
 * result as the balance-fill methods data source.
 */
package kz.albevo.payments.di

import kz.albevo.payments.data.network.BalanceFillMethodsNetworkDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object BalanceFillMethodsNetworkDataSourceFactory : (Scope, ParametersHolder) -> BalanceFillMethodsNetworkDataSource {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): BalanceFillMethodsNetworkDataSource {
        // The named qualifier selects which Retrofit registration is used; card payment and
        // service-pay data sources use the same name.
        return balanceFillMethodsApi(scope.get<Retrofit>(named("retrofit_api_pay_rest_builder")))
    }
}
