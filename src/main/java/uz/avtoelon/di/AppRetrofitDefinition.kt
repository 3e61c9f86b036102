package uz.avtoelon.di

import kz.albevo.analytics.core.domain.ExperimentsRemoteConfigParamsDataSource
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.cdnmanager.data.CdnInterceptor
import kz.albevo.fetcher.Fetcher
import kz.albevo.network.extension.buildWithHttp3DiskCacheToggle
import kz.albevo.network.interceptor.ResponseRemoteConfigHeadersInterceptor
import kz.albevo.sdk.auth.NetworkCredentials
import kz.albevo.sdk.interceptor.ApiCredentialsInterceptor
import kz.albevo.sdk.interceptor.AuthorizedUserInterceptor
import kz.albevo.sdk.interceptor.ImageFormatHeaderInterceptor
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import uz.avtoelon.util.XAuthTokenHeaderInterceptor

internal object AppRetrofitDefinition : Function2<Scope, ParametersHolder, Retrofit> {
    /**
     * Every invoke reads the property and the flag anew, so a changed value reaches only instances
     * created afterwards.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Retrofit {
        // Interceptors on an OkHttpClient.Builder run in the order added for an outgoing request
        // and in reverse for the response. Credentials and auth headers therefore come before the
        // CDN, image-format and remote-config interceptors on the way out.
        val cachedOkHttpClient =
            scope.get<OkHttpClient>().newBuilder()
                .addInterceptor(ApiCredentialsInterceptor(scope.get<NetworkCredentials>()))
                .addInterceptor(AuthorizedUserInterceptor())
                .addInterceptor(XAuthTokenHeaderInterceptor(scope.get<CredentialStorage>()))
                .addInterceptor(scope.get<CdnInterceptor>())
                .addInterceptor(ImageFormatHeaderInterceptor())
                .addInterceptor(ResponseRemoteConfigHeadersInterceptor(scope.get<ExperimentsRemoteConfigParamsDataSource>()))
                .buildWithHttp3DiskCacheToggle(
                    scope.androidApplication(),
                    scope.get<Fetcher>().getBoolean("is_http3_interceptor_enabled"),
                    scope.getProperty("app_endpoint_property", "https://app.service.example"),
                )

        // Retrofit base URLs must end with a slash
        return Retrofit.Builder()
            .baseUrl(String.format("%s/", scope.getProperty("app_endpoint_property", "https://app.service.example")))
            .client(cachedOkHttpClient)
            .addConverterFactory(JacksonConverterFactory.create())
            .build()
    }
}
