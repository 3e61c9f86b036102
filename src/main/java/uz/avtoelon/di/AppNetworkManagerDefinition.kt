/*
 * Koin definition that builds the NetworkManager for the app endpoint and ignores its parameters
 * argument. It derives an OkHttpClient from the shared one in the scope and runs it through
 * buildWithHttp3DiskCacheToggle. It then hands that client and the endpoint URL to
 * NetworkManagerBuilder, registers seven interceptors on the builder and finishes with
 * buildWithHttp3Toggle. The endpoint property and the remote HTTP/3 flag are each looked up twice,
 * once for the client step and once for the builder step.
 */
package uz.avtoelon.di

import kz.albevo.analytics.core.domain.ExperimentsRemoteConfigParamsDataSource
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.cdnmanager.data.CdnInterceptor
import kz.albevo.fetcher.Fetcher
import kz.albevo.network.NetworkManager
import kz.albevo.network.NetworkManagerBuilder
import kz.albevo.network.extension.buildWithHttp3DiskCacheToggle
import kz.albevo.network.extension.buildWithHttp3Toggle
import kz.albevo.network.interceptor.ResponseRemoteConfigHeadersInterceptor
import kz.albevo.sdk.auth.NetworkCredentials
import kz.albevo.sdk.interceptor.ApiCredentialsInterceptor
import kz.albevo.sdk.interceptor.AuthorizedUserInterceptor
import kz.albevo.sdk.interceptor.ImageFormatHeaderInterceptor
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.abtest.AbTestValuesProvider
import uz.avtoelon.data.interceptor.FeatureFlagHeaderInterceptor
import uz.avtoelon.util.XAuthTokenHeaderInterceptor

internal object AppNetworkManagerDefinition : Function2<Scope, ParametersHolder, NetworkManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NetworkManager =
        scope.let {
            // newBuilder() copies the shared client's settings and keeps its connection pool and
            // dispatcher. The changes made here therefore stay off the OkHttpClient that other
            // definitions get from the scope.
            val okHttpClient = scope.get<OkHttpClient>().newBuilder().buildWithHttp3DiskCacheToggle(
                scope.androidApplication(),
                scope.get<Fetcher>().getBoolean("is_http3_interceptor_enabled"),
                scope.getProperty("app_endpoint_property", "https://app.service.example"),
            )

            // This fallback URL must stay equal to the one in the client step above. If only one
            // were changed, then whenever the property is unset the disk-cache step and the
            // builder would receive different URLs.
            val networkManagerBuilder = NetworkManagerBuilder(
                scope.getProperty("app_endpoint_property", "https://app.service.example"),
                okHttpClient
            )
                .addInterceptor(ApiCredentialsInterceptor(scope.get<NetworkCredentials>()))
                .addInterceptor(AuthorizedUserInterceptor())
                .addInterceptor(XAuthTokenHeaderInterceptor(scope.get<CredentialStorage>()))
                .addInterceptor(scope.get<CdnInterceptor>())
                .addInterceptor(ImageFormatHeaderInterceptor())
                .addInterceptor(FeatureFlagHeaderInterceptor(scope.get<AbTestValuesProvider>()))
                .addInterceptor(ResponseRemoteConfigHeadersInterceptor(scope.get<ExperimentsRemoteConfigParamsDataSource>()))
            // Fetcher is queried again with the same key as the client step, not reused from it,
            // so both toggles use the flag value read at this invoke.
            networkManagerBuilder.buildWithHttp3Toggle(
                scope.get<Fetcher>().getBoolean("is_http3_interceptor_enabled")
            )
        }
}
