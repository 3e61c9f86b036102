/*
 * Builds the NetworkManager from an endpoint taken from a Koin property, the OkHttpClient in the
 * scope, and five interceptors fed with the installation ID, network credentials and credential
 * storage.
 */
package uz.avtoelon.di

import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.network.NetworkManager
import kz.albevo.network.NetworkManagerBuilder
import kz.albevo.network.model.InstallationId
import kz.albevo.sdk.auth.NetworkCredentials
import kz.albevo.sdk.interceptor.ApiCredentialsInterceptor
import kz.albevo.sdk.interceptor.AuthorizedUserInterceptor
import kz.albevo.sdk.interceptor.InstallationInterceptor
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.util.AppNoXAuthHeaderInterceptor
import uz.avtoelon.util.XAuthTokenHeaderInterceptor

internal object NetworkManagerDefinition : (Scope, ParametersHolder) -> NetworkManager {
    override fun invoke(scope: Scope, viewModelParams: ParametersHolder): NetworkManager {
        // getProperty returns the second argument when no property with this key was set, so a
        // property supplied at Koin startup replaces the built-in endpoint.
        val apiEndpoint: String = scope.getProperty(
            "api_pay_endpoint_property",
            "https://api.classifieds.example/pay/mobile",
        )
        // Three interceptors go through addNetworkInterceptor and two through addInterceptor.
        // OkHttpClient, NetworkCredentials and CredentialStorage must all be registered in Koin.
        // The installation ID comes from InstallationId.getInstance() instead of the scope.
        return NetworkManagerBuilder(
            apiEndpoint,
            scope.get<OkHttpClient>(),
        )
            .addNetworkInterceptor(InstallationInterceptor(InstallationId.getInstance()))
            .addNetworkInterceptor(ApiCredentialsInterceptor(scope.get<NetworkCredentials>()))
            .addNetworkInterceptor(AuthorizedUserInterceptor())
            .addInterceptor(AppNoXAuthHeaderInterceptor())
            .addInterceptor(XAuthTokenHeaderInterceptor(scope.get<CredentialStorage>()))
            .build()
    }
}
