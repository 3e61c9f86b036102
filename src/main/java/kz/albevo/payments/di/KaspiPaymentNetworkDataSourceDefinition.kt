/*
 * Koin definition that gets the network data source from the Retrofit instance qualified
 * "retrofit_api_rest_builder".
 */
package kz.albevo.payments.di

import kz.albevo.payments.data.network.KaspiPaymentNetworkDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object KaspiPaymentNetworkDataSourceDefinition : (Scope, ParametersHolder) -> KaspiPaymentNetworkDataSource {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): KaspiPaymentNetworkDataSource {
        val retrofit = scope.get<Retrofit>(named("retrofit_api_rest_builder"))
        // The explicit cast throws ClassCastException at resolution if the returned API object
        // does not implement the data source type.
        return retrofit.kaspiPaymentApi() as KaspiPaymentNetworkDataSource
    }
}
