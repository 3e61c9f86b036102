/*
 * Assembles a ThreadRepository by chaining a Retrofit service, a network data source and
 * DefaultThreadRepository. The Retrofit comes from the injected function rather than from
 * scope.get(), so the caller chooses which instance is used.
 */
package kz.albevo.message.di

import kz.albevo.message.data.DefaultThreadRepository
import kz.albevo.message.data.api.RetrofitThreadApiService
import kz.albevo.message.data.api.ThreadNetworkDataSource
import kz.albevo.message.domain.ThreadRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

class ThreadRepositoryFactory(
    private val apiRetrofit: (Scope) -> Retrofit
) : (Scope, ParametersHolder) -> ThreadRepository {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ThreadRepository {
        // apiRetrofit and create run on every invocation, so each repository gets its own service
        // proxy; create accepts only interfaces, so RetrofitThreadApiService must be one.
        val threadApiService: RetrofitThreadApiService =
            apiRetrofit(scope).create(RetrofitThreadApiService::class.java)
        // The API error exception factory is the one dependency resolved from the scope, so it
        // must be registered there before this factory runs.
        val threadNetworkDataSource = ThreadNetworkDataSource(
            apiService = threadApiService,
            apiErrorExceptionFactory = scope.get()
        )
        return DefaultThreadRepository(
            networkDataSource = threadNetworkDataSource
        )
    }
}
