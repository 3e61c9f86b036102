/*
 * Builds the Retrofit instance for payments from an endpoint computed per scope and the
 * OkHttpClient qualified "retrofit_api_client", the same qualifier ApiPayRetrofitDefinition and
 * PaymentCardClientDefinition resolve.
 */
package kz.albevo.payments.di

import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal class PayRetrofitDefinition(
    private val payEndpoint: (Scope) -> String
) : (Scope, ParametersHolder) -> Retrofit {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Retrofit {
        val endpoint = payEndpoint.invoke(scope)
        val okHttpClient = scope.get<OkHttpClient>(qualifier = named("retrofit_api_client"))
        return payRetrofitBuilder(endpoint, okHttpClient, scope)
    }
}
