/*
 * Builds a Retrofit instance for a Koin definition from an endpoint computed from the scope and
 * the OkHttpClient qualified "retrofit_api_client".
 */
package kz.albevo.payments.di

import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal class ApiPayRetrofitDefinition(
    private val apiPayEndpoint: (Scope) -> String
) : (Scope, ParametersHolder) -> Retrofit {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Retrofit {
        // The endpoint lambda runs on every invoke, so the endpoint is read each time the
        // definition resolves.
        val endpoint = apiPayEndpoint.invoke(scope)
        val okHttpClient = scope.get<OkHttpClient>(qualifier = named("retrofit_api_client"))
        return apiPayRetrofitBuilder(endpoint, okHttpClient, scope)
    }
}
