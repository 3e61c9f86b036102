/*
 * Builds the Retrofit used for the auth host. It derives an OkHttpClient from the shared one, with
 * a timeout read through Fetcher and the same four interceptors the auth network manager uses. It
 * then points Retrofit at the auth endpoint with Jackson for JSON conversion.
 */
package uz.avtoelon.di

import java.util.concurrent.TimeUnit

import kz.albevo.cdnmanager.data.CdnInterceptor
import kz.albevo.fetcher.Fetcher
import kz.albevo.network.model.InstallationId
import kz.albevo.sdk.interceptor.InstallationInterceptor

import okhttp3.OkHttpClient

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import kz.albevo.sdk.util.data.RetrofitUrlAdapter
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

import uz.avtoelon.util.AppNoXAuthHeaderInterceptor
import uz.avtoelon.util.XAuthTokenHeaderInterceptor

internal object AuthRetrofitSingle : (Scope, ParametersHolder) -> Retrofit {
  override fun invoke(scope: Scope, parameters: ParametersHolder): Retrofit {
    val fetcher = scope.get<Fetcher>()
    // One value in seconds sets the connect, read and write timeouts alike, so a value of 30 gives
    // each a 30 second limit.
    val timeoutInSeconds = fetcher.getLong("network_request_timeout_in_seconds")

    // newBuilder copies the shared client's setup, so the timeouts and interceptors added here
    // stay off the singleton that other definitions get.
    val okHttpClient = scope.get<OkHttpClient>()
      .newBuilder()
      .connectTimeout(timeoutInSeconds, TimeUnit.SECONDS)
      .readTimeout(timeoutInSeconds, TimeUnit.SECONDS)
      .writeTimeout(timeoutInSeconds, TimeUnit.SECONDS)
      .addInterceptor(AppNoXAuthHeaderInterceptor())
      .addInterceptor(
        XAuthTokenHeaderInterceptor(scope.get())
      )
      .addInterceptor(
        InstallationInterceptor(InstallationId.getInstance())
      )
      .addInterceptor(scope.get<CdnInterceptor>())
      .build()
    val authEndpoint = scope.getProperty(
      key = "auth_endpoint_property",
      defaultValue = "https://id.autoboard.example"
    )

    // baseUrl throws if the property holds an invalid URL; an endpoint with a path gets its
    // trailing slash, as the app's other Retrofits do.
    return Retrofit.Builder()
      .baseUrl(RetrofitUrlAdapter().getAdaptedUrl(authEndpoint))
      .addConverterFactory(JacksonConverterFactory.create())
      .client(okHttpClient)
      .build()
  }

}
