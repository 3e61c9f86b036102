/*
 * Koin factory that builds a Retrofit instance on the OkHttpClient registered under the
 * retrofit_api_client qualifier, with a base URL that apiUrl computes from the same scope.
 */
package kz.albevo.payments.di

import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal class ApiRetrofitBuilderFactory(
    private val apiUrl: Scope.() -> String,
) : Function2<Scope, ParametersHolder, Retrofit> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Retrofit {
        val apiClient = scope.get<OkHttpClient>(named("retrofit_api_client"))
        return apiClient.apiRetrofitBuilder(apiUrl.invoke(scope))
    }
}
