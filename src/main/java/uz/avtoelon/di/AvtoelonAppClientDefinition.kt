/*
 * Builds a DefaultAvtoelonAppClient for Koin on top of the NetworkManager registered under the
 * "app_network_manager" qualifier and ignores the caller's parameters.
 */
package uz.avtoelon.di

import kz.albevo.network.NetworkManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import uz.avtoelon.data.app.DefaultAvtoelonAppClient

/**
 * Definition for [DefaultAvtoelonAppClient]
 *
 * @see DefaultAvtoelonAppClient
 */
object AvtoelonAppClientDefinition : (Scope, ParametersHolder) -> DefaultAvtoelonAppClient {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DefaultAvtoelonAppClient {
        // This qualifier must match the name that NetworkManager was registered with, or Koin
        // fails to resolve this definition.
        val appNetworkManager: NetworkManager =
            scope.get(named("app_network_manager"))

        return DefaultAvtoelonAppClient(appNetworkManager)
    }
}
