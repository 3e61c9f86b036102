/*
 * Builds the WebSocketRepository on a Retrofit service. The caller supplies the Retrofit instance
 * through a scope lambda, the service is created from it, and the result is wrapped first in a
 * network data source and then in the repository.
 */
package kz.albevo.message.di

import org.koin.core.definition.Definition
import kz.albevo.message.data.DefaultWebSocketRepository
import kz.albevo.message.data.api.RetrofitWebSocketApiService
import kz.albevo.message.data.api.WebSocketNetworkDataSource
import kz.albevo.message.domain.WebSocketRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal class WebSocketRepositoryDefinition(
    private val apiRetrofit: Scope.() -> Retrofit
) : Definition<WebSocketRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WebSocketRepository {
        // Retrofit.create builds a new implementation of RetrofitWebSocketApiService on each
        // invoke, with requests defined by that interface's annotations.
        val api = apiRetrofit(scope).create(RetrofitWebSocketApiService::class.java)
        return DefaultWebSocketRepository(
            WebSocketNetworkDataSource(
                api,
                scope.get()
            )
        )
    }
}
