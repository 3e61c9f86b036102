/*
 * Builds a Koin definition for AdvertPhonesRepository. An API client created by Retrofit and an
 * exception factory feed a network data source, and the default repository wraps that data source.
 */
package kz.albevo.message.di

import kz.albevo.authentication.data.exception.DefaultRetrofitExceptionFactory
import kz.albevo.fraud.data.AdvertPhonesApiClient
import kz.albevo.fraud.data.AdvertPhonesNetworkDataSource
import kz.albevo.fraud.data.DefaultAdvertPhonesRepository
import kz.albevo.fraud.domain.AdvertPhonesRepository

import org.koin.core.definition.Definition
import org.koin.core.scope.Scope

import retrofit2.Retrofit

class AdvertPhonesRepositoryDefinition(
    private val appRetrofit: Scope.() -> Retrofit
) {
    /**
     * Runs on each resolution: it calls the supplied lambda with the resolving scope to get
     * Retrofit, and it resolves the resource manager from that same scope.
     */
    val definition: Definition<AdvertPhonesRepository> = {
        DefaultAdvertPhonesRepository(
            advertPhonesNetworkDataSource = AdvertPhonesNetworkDataSource(
                advertPhonesApiClient = appRetrofit.invoke(this)
                    .create(AdvertPhonesApiClient::class.java),
                retrofitExceptionFactory = DefaultRetrofitExceptionFactory(
                    resourceManager = get()
                )
            )
        )
    }
}
