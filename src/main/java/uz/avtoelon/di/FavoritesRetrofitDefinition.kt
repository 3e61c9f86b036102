/*
 * Builds the favorites Retrofit for the API endpoint, with a retry count and call timeout read
 * from remote config through Fetcher.
 */
package uz.avtoelon.di

import kz.albevo.fetcher.Fetcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object FavoritesRetrofitDefinition : Function2<Scope, ParametersHolder, Retrofit> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Retrofit =
        scope.let {
            val fetcher: Fetcher = it.get()
            val callTimeoutInSeconds: Long = fetcher.getLong("favorites_adverts_load_timeout_in_seconds")
            val maxRetries = fetcher.getLong("favorite_adverts_network_request_max_retries")
            // Mind the argument order: the retry count goes second and the timeout in seconds
            // third, and both are Longs read fresh at each invoke.
            it.createApiRetrofitWithRetry(
                scope.getProperty("api_endpoint_property", "https://api.service.example"),
                maxRetries,
                callTimeoutInSeconds
            )
        }
}
