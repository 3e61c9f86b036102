/*
 * Builds the NetworkManager for the NPS endpoint as a Koin definition. It derives a client from
 * the shared OkHttpClient with the HTTP/3 disk-cache toggle, then wraps that client in a
 * NetworkManagerBuilder with a fixed list of header interceptors. Both HTTP/3 toggles read the
 * same Fetcher flag, so they are switched on or off together. The base URL comes from a Koin
 * property rather than from a resolved bean.
 */
package uz.avtoelon.di

import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.cdnmanager.data.CdnInterceptor
import kz.albevo.fetcher.Fetcher
import kz.albevo.network.NetworkManager
import kz.albevo.network.NetworkManagerBuilder
import kz.albevo.network.extension.buildWithHttp3DiskCacheToggle
import kz.albevo.network.extension.buildWithHttp3Toggle
import kz.albevo.network.interceptor.AppVersionCodeInterceptor
import kz.albevo.sdk.interceptor.ApiCredentialsInterceptor
import kz.albevo.sdk.interceptor.AuthorizedUserInterceptor
import kz.albevo.sdk.interceptor.ImageFormatHeaderInterceptor
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.core.config.BuildConfigController
import uz.avtoelon.util.XAuthTokenHeaderInterceptor

/**
 * Implementing Function2 of Scope and ParametersHolder lets the object itself be passed to single
 * or factory as the definition, with no lambda wrapper.
 */
internal object NpsNetworkManagerDefinition : Function2<Scope, ParametersHolder, NetworkManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NetworkManager {
        val okHttpClient: OkHttpClient = scope.get()
        // The Fetcher is resolved once, and both toggles below read "is_http3_interceptor_enabled"
        // from it.
        val fetcher: Fetcher = scope.get()

        // newBuilder derives a separate client, so the HTTP/3 and disk-cache settings here leave
        // the shared OkHttpClient unchanged.
        val developerOkHttpClient = okHttpClient.newBuilder().buildWithHttp3DiskCacheToggle(
            scope.androidApplication(),
            fetcher.getBoolean("is_http3_interceptor_enabled"),
            BuildConfigController.msEndpoint
        )

        // The CredentialStorage is resolved from the same scope when this definition runs.
        val xAuthTokenHeaderInterceptor = XAuthTokenHeaderInterceptor(scope.get<CredentialStorage>())
        // Each NetworkManager built here gets its own ImageFormatHeaderInterceptor.
        val imageFormatHeaderInterceptor = ImageFormatHeaderInterceptor()

        // getProperty has no default here, so the Koin property must be set before this definition
        // is resolved.
        return NetworkManagerBuilder(
            baseUrl = scope.getProperty("nps_endpoint_property"),
            okHttpClient = developerOkHttpClient
        )
            .addInterceptor(ApiCredentialsInterceptor(scope.get()))
            .addInterceptor(AuthorizedUserInterceptor())
            .addInterceptor(scope.get<CdnInterceptor>())
            .addInterceptor(xAuthTokenHeaderInterceptor)
            .addInterceptor(imageFormatHeaderInterceptor)
            .addInterceptor(AppVersionCodeInterceptor(201))
            .buildWithHttp3Toggle(fetcher.getBoolean("is_http3_interceptor_enabled"))
    }
}
