/*
 * Koin module wiring the APS network stack: a single shared NetworkManager, registered under a
 * qualifier, takes its base URL from a Koin property or falls back to the default host. It wraps
 * an injected OkHttp client with installation, API credential, authorized-user and token header
 * interceptors. The data source factory resolves that qualified manager, and the repository
 * factory builds a new data source on every resolution.
 */
package uz.avtoelon.di

import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.network.NetworkManager
import kz.albevo.network.NetworkManagerBuilder
import kz.albevo.network.model.InstallationId
import kz.albevo.sdk.auth.NetworkCredentials
import kz.albevo.sdk.interceptor.ApiCredentialsInterceptor
import kz.albevo.sdk.interceptor.AuthorizedUserInterceptor
import kz.albevo.sdk.interceptor.InstallationInterceptor
import org.koin.core.qualifier.named
import org.koin.dsl.module
import uz.avtoelon.aps.data.AvtoelonApsNetworkDataSource
import uz.avtoelon.aps.data.DefaultAvtoelonApsNetworkDataSource
import uz.avtoelon.aps.data.DefaultPaidPackageRepository
import uz.avtoelon.aps.data.PaidPackageRepository
import uz.avtoelon.util.AppNoXAuthHeaderInterceptor
import uz.avtoelon.util.XAuthTokenHeaderInterceptor

internal const val APS_NETWORK_MANAGER = "aps_network_manager"
/**
 * Koin property key read for the base URL; when no property is set under it, the manager uses
 * DEFAULT_APS_HOST.
 */
internal const val APS_HOST_PROPERTY = "aps_host_property"
internal const val DEFAULT_APS_HOST = "https://api.classifieds.example/ms/aps"
private const val MS_APS = "ms/aps"

internal val apsModule = module {

    single<NetworkManager>(named(APS_NETWORK_MANAGER)) {
        NetworkManagerBuilder(
            baseUrl = getProperty(APS_HOST_PROPERTY, DEFAULT_APS_HOST),
            okHttpClient = get(),
        )
            .addInterceptor(InstallationInterceptor(InstallationId.getInstance()))
            .addInterceptor(ApiCredentialsInterceptor(get<NetworkCredentials>()))
            .addInterceptor(AuthorizedUserInterceptor()) // add authorization header
            .addNetworkInterceptor(AppNoXAuthHeaderInterceptor())
            .addInterceptor(XAuthTokenHeaderInterceptor(get<CredentialStorage>()))
            .build()
    }
    factory<AvtoelonApsNetworkDataSource> {
        // Must pass the same qualifier as the single above, because that NetworkManager is
        // registered only under this name.
        val aps: NetworkManager = get(named(APS_NETWORK_MANAGER))
        DefaultAvtoelonApsNetworkDataSource(aps)
    }

    factory<PaidPackageRepository>{
        DefaultPaidPackageRepository(get<AvtoelonApsNetworkDataSource>())
    }
}
