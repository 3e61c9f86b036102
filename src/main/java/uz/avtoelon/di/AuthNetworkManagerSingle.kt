/*
 * Builds the network manager for the auth host. It reads the auth endpoint from a Koin property,
 * reuses the scope's OkHttpClient and attaches four interceptors in a fixed order.
 */
package uz.avtoelon.di

import kz.albevo.cdnmanager.data.CdnInterceptor
import kz.albevo.network.NetworkManager
import kz.albevo.network.NetworkManagerBuilder
import kz.albevo.network.model.InstallationId
import kz.albevo.sdk.interceptor.InstallationInterceptor

import okhttp3.OkHttpClient

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.util.AppNoXAuthHeaderInterceptor
import uz.avtoelon.util.XAuthTokenHeaderInterceptor

internal object AuthNetworkManagerSingle : (Scope, ParametersHolder) -> NetworkManager {
  override fun invoke(scope: Scope, parameters: ParametersHolder): NetworkManager {

    // Uses the same key and default as AuthRetrofitSingle, so both auth clients resolve the same
    // URL.
    val authEndpoint = scope.getProperty(
      key = "auth_endpoint_property",
      defaultValue = "https://id.autoboard.example"
    )
    val okHttpClient = scope.get<OkHttpClient>()

    // Interceptors are added in the listed order, and the token interceptor gets its dependency
    // resolved by type from the scope.
    return NetworkManagerBuilder(
      baseUrl = authEndpoint,
      okHttpClient = okHttpClient
    )
      .addInterceptor(AppNoXAuthHeaderInterceptor())
      .addInterceptor(
        XAuthTokenHeaderInterceptor(scope.get())
      )
      .addInterceptor(
        InstallationInterceptor(InstallationId.getInstance())
      )
      .addInterceptor(scope.get<CdnInterceptor>())
      .build()
  }

}
