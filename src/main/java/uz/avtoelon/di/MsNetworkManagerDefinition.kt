/*
 * Koin definition that builds the NetworkManager for BuildConfigController.msEndpoint instead of a
 * Koin property. It follows the same steps as AppNetworkManagerDefinition: derive the shared
 * OkHttpClient, apply the HTTP/3 disk-cache toggle, wrap the client in NetworkManagerBuilder and
 * apply the HTTP/3 toggle. It registers only the CdnInterceptor, so no credential, auth or header
 * interceptors are attached.
 */
package uz.avtoelon.di

import kz.albevo.cdnmanager.data.CdnInterceptor
import kz.albevo.fetcher.Fetcher
import kz.albevo.network.NetworkManager
import kz.albevo.network.NetworkManagerBuilder
import kz.albevo.network.extension.buildWithHttp3DiskCacheToggle
import kz.albevo.network.extension.buildWithHttp3Toggle
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.core.config.BuildConfigController

internal object MsNetworkManagerDefinition : Function2<Scope, ParametersHolder, NetworkManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NetworkManager =
        scope.let {
            val okHttpClient = scope.get<OkHttpClient>().newBuilder().buildWithHttp3DiskCacheToggle(
                scope.androidApplication(),
                scope.get<Fetcher>().getBoolean("is_http3_interceptor_enabled"),
                BuildConfigController.msEndpoint,
            )

            // The cache step and the builder both take BuildConfigController.msEndpoint, so this
            // endpoint is not read from Koin properties.
            val networkManagerBuilder = NetworkManagerBuilder(
                BuildConfigController.msEndpoint,
                okHttpClient
            )
                .addInterceptor(scope.get<CdnInterceptor>())

            networkManagerBuilder.buildWithHttp3Toggle(
                scope.get<Fetcher>().getBoolean("is_http3_interceptor_enabled")
            )
        }
}
