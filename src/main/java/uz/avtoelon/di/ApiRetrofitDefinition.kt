/*
 * Builds the API Retrofit by passing the Koin property api_endpoint_property, or its fallback URL
 * when unset, to createApiRetrofit.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object ApiRetrofitDefinition : Function2<Scope, ParametersHolder, Retrofit> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Retrofit =
        scope.createApiRetrofit(
            scope.getProperty("api_endpoint_property", "https://api.service.example")
        )
}
