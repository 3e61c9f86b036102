/*
 * Koin definition that builds a Retrofit for the API endpoint, with a call timeout taken from
 * ThinClientAbTestKeyRepository. Its client is derived from the shared OkHttpClient and gets the
 * credential, auth, CDN and image-format interceptors. It skips the HTTP/3 disk-cache step the
 * other definitions use.
 */
package uz.avtoelon.di

import java.util.concurrent.TimeUnit
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.cdnmanager.data.CdnInterceptor
import kz.albevo.sdk.auth.NetworkCredentials
import kz.albevo.sdk.interceptor.ApiCredentialsInterceptor
import kz.albevo.sdk.interceptor.AuthorizedUserInterceptor
import kz.albevo.sdk.interceptor.ImageFormatHeaderInterceptor
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import uz.avtoelon.postv3.domain.repository.ThinClientAbTestKeyRepository
import uz.avtoelon.util.XAuthTokenHeaderInterceptor

internal object ThinClientRetrofitDefinition : Function2<Scope, ParametersHolder, Retrofit> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Retrofit =
        scope.let {
            val callTimeOutSeconds = it
                .get<ThinClientAbTestKeyRepository>()
                .getRegionsThinClientCallTimeOut()

            // retryOnConnectionFailure(false) stops OkHttp from silently retrying after a
            // connection failure, and callTimeout bounds the whole call from start to finish. With
            // a repository value of 5, a call still running after 5 seconds fails with an error,
            // and in OkHttp a value of 0 means no call timeout.
            val okHttpClient = scope.get<OkHttpClient>().newBuilder()
                .retryOnConnectionFailure(false)
                .callTimeout(callTimeOutSeconds, TimeUnit.SECONDS)
                .addInterceptor(ApiCredentialsInterceptor(scope.get<NetworkCredentials>()))
                .addInterceptor(AuthorizedUserInterceptor())
                .addInterceptor(XAuthTokenHeaderInterceptor(scope.get<CredentialStorage>()))
                .addInterceptor(scope.get<CdnInterceptor>())
                .addInterceptor(ImageFormatHeaderInterceptor())
                .build()

            // The endpoint is passed to baseUrl as it stands, without the trailing slash that
            // AppRetrofitDefinition appends.
            Retrofit.Builder()
                .baseUrl(scope.getProperty("api_endpoint_property", "https://api.service.example"))
                .client(okHttpClient)
                .addConverterFactory(JacksonConverterFactory.create())
                .build()
        }
}
