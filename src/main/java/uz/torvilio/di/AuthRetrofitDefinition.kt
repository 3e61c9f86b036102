/*
 * Builds a Retrofit instance for the authentication host, with Jackson converting bodies. It
 * derives a client from the scope's OkHttpClient, replaces its three timeouts with a value read
 * from Fetcher, and appends auth-related interceptors. Retrofit is then pointed at the auth
 * endpoint.
 */
package uz.torvilio.di

import java.util.concurrent.TimeUnit
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.cdnmanager.data.CdnInterceptor
import kz.albevo.fetcher.Fetcher
import kz.albevo.network.model.InstallationId
import kz.albevo.sdk.interceptor.InstallationInterceptor
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import uz.torvilio.util.AppNoXAuthHeaderInterceptor
import uz.torvilio.util.XAuthTokenHeaderInterceptor

internal val AuthRetrofitDefinition: Scope.(
    ParametersHolder
) -> Retrofit =
    { _ ->
        val fetcher = get<Fetcher>()
        val timeout = fetcher.getLong("network_request_timeout_in_seconds")
        val client = get<OkHttpClient>().newBuilder()
            .connectTimeout(timeout, TimeUnit.SECONDS)
            .readTimeout(timeout, TimeUnit.SECONDS)
            .writeTimeout(timeout, TimeUnit.SECONDS)
            .addInterceptor(AppNoXAuthHeaderInterceptor())
            .addInterceptor(XAuthTokenHeaderInterceptor(get<CredentialStorage>()))
            .addInterceptor(InstallationInterceptor(InstallationId.getInstance()))
            .addInterceptor(get<CdnInterceptor>())
            .build()
        Retrofit.Builder()
            .baseUrl(getProperty<String>("auth_endpoint_property", "https://id.autoads.example"))
            .addConverterFactory(JacksonConverterFactory.create())
            .client(client)
            .build()
    }
