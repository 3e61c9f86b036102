/*
 * Builds the main API network manager for Koin from a configurable endpoint URL.
 */
package uz.avtoelon.di

import kz.albevo.network.NetworkManager

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ApiNetworkManagerSingle : (Scope, ParametersHolder) -> NetworkManager {
  override fun invoke(scope: Scope, parameters: ParametersHolder): NetworkManager {
    // Falls back to the built-in default URL when the property is not set.
    val apiEndpoint = scope.getProperty(
      key = "api_endpoint_property",
      defaultValue = "https://api.autoboard.example"
    )

    return scope.createApiNetworkManager(apiEndpoint)
  }
}
