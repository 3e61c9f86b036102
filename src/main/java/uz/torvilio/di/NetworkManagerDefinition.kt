/*
 * Reads the main API base URL from a Koin property, with a fixed fallback, and delegates
 * construction to createApiNetworkManager.
 */
package uz.torvilio.di

import kz.albevo.network.NetworkManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val NetworkManagerDefinition: Scope.(
    ParametersHolder
) -> NetworkManager =
    { _ ->
        val apiEndpoint = getProperty<String>("api_endpoint_property", "https://api.autoads.example")
        createApiNetworkManager(this, apiEndpoint)
    }
