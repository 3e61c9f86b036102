/*
 * Builds the app's single Retrofit instance as a Koin definition. An OkHttpClient gets timeouts
 * from Fetcher and a fixed chain of credential, auth, CDN, remote-config and dev-header
 * interceptors, then is finished by buildWithHttp3Toggle. The base URL comes from the Koin
 * property api_endpoint_property, and Jackson handles conversion.
 */
package uz.avtoelon.di

import java.util.concurrent.TimeUnit
import kz.albevo.cdnmanager.data.CdnInterceptor
import kz.albevo.devoptions.headers.data.DevHeadersInterceptor
import kz.albevo.fetcher.Fetcher
import kz.albevo.network.extension.buildWithHttp3Toggle
import kz.albevo.network.interceptor.ResponseRemoteConfigHeadersInterceptor
import kz.albevo.sdk.interceptor.ApiCredentialsInterceptor
import kz.albevo.sdk.interceptor.AuthorizedUserInterceptor
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import uz.avtoelon.util.XAuthTokenHeaderInterceptor

internal object RetrofitDefinition : Function2<Scope, ParametersHolder, Retrofit> {
    override fun invoke(scope: Scope, params: ParametersHolder): Retrofit {
        // OkHttp treats 0 as no timeout and rejects negative values, so a value of 30 gives 30
        // seconds each.
        val timeOutPropertyKey = "network_request_timeout_in_seconds"
        val timeOutInSeconds = scope.get<Fetcher>().getLong(key = timeOutPropertyKey)

        // The same remote-configured timeout applies to connect, read and write.
        val httpClient = OkHttpClient.Builder()
            .connectTimeout(timeOutInSeconds, TimeUnit.SECONDS)
            .readTimeout(timeOutInSeconds, TimeUnit.SECONDS)
            .writeTimeout(timeOutInSeconds, TimeUnit.SECONDS)
            .addInterceptor(ApiCredentialsInterceptor(scope.get()))
            .addInterceptor(AuthorizedUserInterceptor())
            .addInterceptor(XAuthTokenHeaderInterceptor(scope.get()))
            .addInterceptor(scope.get<CdnInterceptor>())
            .addInterceptor(ResponseRemoteConfigHeadersInterceptor(scope.get()))
            .addInterceptor(DevHeadersInterceptor(scope.get()))
            .buildWithHttp3Toggle(
                context = scope.androidApplication(),
                isHttp3Enabled = scope.get<Fetcher>().getBoolean("is_http3_interceptor_enabled"),
                hintHost = *arrayOf(scope.getProperty("api_endpoint_property", "https://app.classifieds.example"))
            )

        // Retrofit rejects a base URL that is malformed or whose path does not end with a slash.
        val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(scope.getProperty("api_endpoint_property", "https://api.classifieds.example"))
            .addConverterFactory(JacksonConverterFactory.create())
            .client(httpClient)
            .build()

        return retrofit
    }
}
