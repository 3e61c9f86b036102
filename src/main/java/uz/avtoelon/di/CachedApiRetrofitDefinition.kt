/*
 * Builds the cached API Retrofit by handing the api_endpoint_property value, or its fallback URL
 * when unset, to createCachedRetrofit.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object CachedApiRetrofitDefinition : Function2<Scope, ParametersHolder, Retrofit> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Retrofit =
        scope.createCachedRetrofit(
            scope.getProperty("api_endpoint_property", "https://api.service.example")
        )
}
