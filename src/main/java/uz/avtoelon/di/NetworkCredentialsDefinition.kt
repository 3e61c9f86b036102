/*
 * Builds the network credentials that Koin provides, combining a fixed base address and client
 * name with endpoints from Koin properties and app identifiers from the build config.
 */
package uz.avtoelon.di

import kz.albevo.sdk.auth.BasicNetworkCredentials
import kz.albevo.sdk.auth.NetworkCredentials
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.core.config.BuildConfigController

internal object NetworkCredentialsDefinition : (Scope, ParametersHolder) -> NetworkCredentials {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NetworkCredentials {
        // Each endpoint comes from its Koin property, falling back to the matching default when
        // that property is not set.
        return BasicNetworkCredentials(
            "https://carmarket.example",
            scope.getProperty(API_ENDPOINT_PROPERTY, DEFAULT_API_ENDPOINT),
            scope.getProperty(AUTH_ENDPOINT_PROPERTY, DEFAULT_AUTH_ENDPOINT),
            "avtoelon",
            BuildConfigController.appId,
            BuildConfigController.appKey,
        )
    }
}
