package kz.albevo.fetcher.di

import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.fetcher.Fetcher
import kz.albevo.fetcher.FirebaseRemoteConfigFetcher
import kz.albevo.fetcher.RemoteConfigSettings
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Koin module of the remote configuration; the host app gives its ObjectMapper and default values.
 */
class FetcherModule {

    fun create(
        objectMapper: Scope.() -> ObjectMapper,
        defaultValues: Scope.() -> Map<String, Any>
    ): Module = module {
        single { FirebaseRemoteConfigFetcher(objectMapper(), defaultValues()) }
        single<Fetcher> { get<FirebaseRemoteConfigFetcher>() }
        single<RemoteConfigSettings> { get<FirebaseRemoteConfigFetcher>() }
    }
}
