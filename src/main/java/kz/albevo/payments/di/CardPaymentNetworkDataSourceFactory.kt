/*
 * Koin definition that passes the qualified Retrofit instance to cardPaymentApi and returns the
 * result as the card payment data source.
 */
package kz.albevo.payments.di

import kz.albevo.payments.data.network.CardPaymentNetworkDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object CardPaymentNetworkDataSourceFactory : (Scope, ParametersHolder) -> CardPaymentNetworkDataSource {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CardPaymentNetworkDataSource {
        // If the qualifier is renamed, it must match the Retrofit registration.
        return cardPaymentApi(scope.get<Retrofit>(named("retrofit_api_pay_rest_builder")))
    }
}
