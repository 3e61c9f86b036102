/*
 * Builds the NetworkManager for the authentication host. It takes the base URL from a Koin
 * property, reuses the scope's OkHttpClient, and layers four request interceptors on top before
 * building.
 */
package uz.torvilio.di

import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.cdnmanager.data.CdnInterceptor
import kz.albevo.network.NetworkManager
import kz.albevo.network.NetworkManagerBuilder
import kz.albevo.network.model.InstallationId
import kz.albevo.sdk.interceptor.InstallationInterceptor
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.util.AppNoXAuthHeaderInterceptor
import uz.torvilio.util.XAuthTokenHeaderInterceptor

internal val AuthNetworkManagerDefinition: Scope.(
    ParametersHolder
) -> NetworkManager = { _ ->
    val url = getProperty<String>("auth_endpoint_property", "https://id.autoads.example")
    val okHttpClient = get<OkHttpClient>()
    NetworkManagerBuilder(url, okHttpClient)
        .addInterceptor(AppNoXAuthHeaderInterceptor())
        .addInterceptor(XAuthTokenHeaderInterceptor(get<CredentialStorage>()))
        .addInterceptor(InstallationInterceptor(InstallationId.getInstance()))
        .addInterceptor(get<CdnInterceptor>())
        .build()
}
