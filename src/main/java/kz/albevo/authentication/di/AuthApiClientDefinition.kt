/*
 * Koin definition that assembles a DefaultAuthApiClient from beans resolved in the given scope. It
 * also passes a build name, which a constructor-supplied lambda computes against that same scope.
 */
package kz.albevo.authentication.di

import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.authentication.data.api.AuthApiClient
import kz.albevo.authentication.data.api.DefaultAuthApiClient
import kz.albevo.network.NetworkManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class AuthApiClientDefinition(
    private val buildName: Scope.() -> String
) : (Scope, ParametersHolder) -> AuthApiClient {
    /**
     * The network manager must be registered under the "auth_network_manager" qualifier, because
     * an unqualified NetworkManager does not satisfy this lookup. Koin throws if the qualified
     * bean is missing.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthApiClient = with(scope) {
        DefaultAuthApiClient(
            networkManager = get<NetworkManager>(named("auth_network_manager")),
            objectMapper = get<ObjectMapper>(),
            analyticsFacade = get<AnalyticsFacade>(),
            buildName = buildName()
        )
    }
}
