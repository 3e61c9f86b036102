/*
 * Registers the CDN networking chain in a Koin module: a qualified NetworkManager on a retimed
 * copy of the shared OkHttpClient, a cookies repository, a singleton CdnInterceptor and a
 * CdnHostProvider. Each definition reaches the earlier ones through get, so the repository's
 * enabled or disabled choice decides what the interceptor and host provider see. The configuration
 * lambdas run only when the enabled repository is first created.
 */
package kz.torvilio.cdnmanager.di

import java.util.concurrent.TimeUnit
import kz.torvilio.cdnmanager.data.CdnInterceptor
import kz.torvilio.cdnmanager.data.DefaultCdnCookiesLocalDataSource
import kz.torvilio.cdnmanager.data.DefaultCdnCookiesRepository
import kz.torvilio.cdnmanager.data.DefaultCdnNetworkDataSource
import kz.torvilio.cdnmanager.data.DisabledCdnCookiesRepository
import kz.torvilio.cdnmanager.domain.CdnCookiesRepository
import kz.torvilio.cdnmanager.domain.CdnHostProvider
import kz.torvilio.cdnmanager.domain.DefaultCdnHostProvider
import kz.torvilio.cdnmanager.model.CdnPingConfiguration
import kz.albevo.network.NetworkManager
import kz.albevo.network.NetworkManagerBuilder
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.bind

/**
 * Each constructor value is a Scope extension lambda, so it can read other Koin definitions when
 * the repository is resolved, not when the module is declared.
 */
internal class CdnNetworkModuleBlock(
    private val cdnEnabled: Scope.() -> Boolean,
    private val cdnFileUrl: Scope.() -> String,
    private val cdnTestFilePath: Scope.() -> String,
    private val cdnCookieKey: Scope.() -> String,
    private val cdnPingConfiguration: Scope.() -> CdnPingConfiguration,
    private val cdnDevOpsUrl: Scope.() -> String,
    ) : (Module) -> Unit {

    override fun invoke(module: Module) {
        module.run {
            // The qualifier keeps this NetworkManager apart from any unqualified one in the graph,
            // and the repository must request it with the same qualifier.
            val networkManagerQualifier = named("cdn_network_manager")

            single<NetworkManager>(qualifier = networkManagerQualifier) {
                // newBuilder keeps the base client's settings but changes the timeouts only on
                // this copy, so the injected client is left as it was.
                val okHttpClient = get<OkHttpClient>().newBuilder()
                    .connectTimeout(connectionTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .build()
                return@single NetworkManagerBuilder(baseUrl = "", okHttpClient = okHttpClient).build()
            }

            single<CdnCookiesRepository> {
                return@single if (this.cdnEnabled()) {
                    val networkManager = get<NetworkManager>(qualifier = networkManagerQualifier)
                    // A single data source instance serves as both the list source and the bitmap
                    // source of the repository.
                    val cdnNetworkDataSource = DefaultCdnNetworkDataSource(networkManager = networkManager)
                    return@single DefaultCdnCookiesRepository(
                        networkListDataSource = cdnNetworkDataSource,
                        networkBitmapDataSource = cdnNetworkDataSource,
                        localDataSource = DefaultCdnCookiesLocalDataSource(context = androidApplication()),
                        cdnFileUrl = this.cdnFileUrl(),
                        testFilePath = this.cdnTestFilePath(),
                        cookieKey = this.cdnCookieKey(),
                        cdnPingConfiguration = this.cdnPingConfiguration(),
                        devOpsUrl = this.cdnDevOpsUrl()
                    )
                } else {
                    DisabledCdnCookiesRepository()
                }
            }.bind<CdnCookiesRepository>()

            single {
                val cdnCookiesRepository = get<CdnCookiesRepository>()
                CdnInterceptor(cdnCookiesRepository = cdnCookiesRepository)
            }

            // Unlike the singletons above, this factory builds a new host provider on each
            // request, though every one of them wraps the same singleton repository.
            factory<CdnHostProvider> {
                val cdnCookiesRepository = get<CdnCookiesRepository>()
                DefaultCdnHostProvider(cdnCookiesRepository = cdnCookiesRepository)
            }
        }
    }
}
