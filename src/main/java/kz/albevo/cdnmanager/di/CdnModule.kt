/*
 * Builds the Koin bindings of the CDN feature from caller lambdas: a ping configuration, a
 * repository with its own HTTP client, a facade chosen by the enabled flag, and an interceptor
 * that reads the facade. All four are singletons, so each lambda runs at most once, when the
 * binding that uses it is first resolved.
 */
package kz.albevo.cdnmanager.di

import java.util.concurrent.TimeUnit
import kz.albevo.cdnmanager.data.CdnInterceptor
import kz.albevo.cdnmanager.data.broadcastreceiver.DefaultCdnInternetConnectionReceiverRegisterer
import kz.albevo.cdnmanager.data.datasource.CacheCdnCookiesDataSource
import kz.albevo.cdnmanager.data.datasource.DefaultCdnNetworkDataSource
import kz.albevo.cdnmanager.data.repository.DefaultCdnCookiesRepository
import kz.albevo.cdnmanager.domain.CdnCookiesFacade
import kz.albevo.cdnmanager.domain.facade.DefaultCdnCookiesFacade
import kz.albevo.cdnmanager.domain.facade.DisabledCdnCookiesFacade
import kz.albevo.cdnmanager.domain.model.CdnPingConfiguration
import kz.albevo.cdnmanager.domain.repository.CdnCookiesRepository
import kz.albevo.cdnmanager.domain.usecase.ExpireCookiesUseCase
import kz.albevo.cdnmanager.domain.usecase.LoadCdnUseCase
import kz.albevo.network.NetworkManagerBuilder
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Ten seconds, used as both the connect timeout and the read timeout of the CDN client.
 */
private const val CDN_TIMEOUT_MILLIS = 10_000L

/**
 * [apiEndpointUrl] lists the CDN hosts; each is timed on [emptyGifPath]. A non-empty
 * [cdnHostProvider] value is used as the host without measuring.
 */
class CdnModule {

    fun create(
        apiEndpointUrl: Scope.() -> String,
        emptyGifPath: Scope.() -> String,
        cookieKey: Scope.() -> String,
        enabledProvider: Scope.() -> Boolean,
        cdnPingConfigurationProvider: Scope.() -> CdnPingConfiguration,
        cdnHostProvider: Scope.() -> String,
    ): Module = module {
        single { cdnPingConfigurationProvider() }

        // newBuilder keeps the base client's settings and interceptors and changes only the
        // timeouts. The CacheCdnCookiesDataSource is built here rather than taken from Koin, so
        // only this repository holds it.
        single<CdnCookiesRepository> {
            // Its own client, so the CdnInterceptor of the app's clients never measures itself.
            val okHttpClient = get<OkHttpClient>().newBuilder()
                .connectTimeout(CDN_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .readTimeout(CDN_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .build()
            DefaultCdnCookiesRepository(
                cdnPingConfiguration = get(),
                localDataSource = CacheCdnCookiesDataSource(),
                cookieKey = cookieKey(),
                cdnDevOpsUrl = cdnHostProvider(),
                cdnNetworkDataSource = DefaultCdnNetworkDataSource(
                    NetworkManagerBuilder(baseUrl = "", okHttpClient = okHttpClient).build()
                ),
            )
        }

        // Read once: the CDN stays on or off for the whole process.
        single<CdnCookiesFacade> {
            // When disabled, this binding builds no repository, use case or receiver registerer,
            // because DisabledCdnCookiesFacade needs none of them.
            if (enabledProvider()) {
                DefaultCdnCookiesFacade(
                    cookiesRepository = get<CdnCookiesRepository>(),
                    loadCdnUseCase = LoadCdnUseCase(get(), get(), apiEndpointUrl(), emptyGifPath()),
                    expireCookiesUseCase = ExpireCookiesUseCase(get(), get()),
                    cdnInternetConnectionReceiverRegisterer =
                        DefaultCdnInternetConnectionReceiverRegisterer(androidApplication()),
                )
            } else {
                DisabledCdnCookiesFacade()
            }
        }

        // Shares the single facade, so the interceptor always reads the host state that facade
        // holds.
        single { CdnInterceptor(get()) }
    }
}
