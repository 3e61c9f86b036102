/*
 * Builds the app client as a Koin definition, returning the concrete class rather than an
 * interface.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import uz.torvilio.data.app.DefaultAvtoelonAppClient

internal object AppClientDefinition : (Scope, ParametersHolder) -> DefaultAvtoelonAppClient {
    /**
     * The network manager is looked up by the qualifier app_network_manager, and Koin fails
     * resolution if no definition carries that name.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): DefaultAvtoelonAppClient =
        DefaultAvtoelonAppClient(scope.get(named("app_network_manager")))
}
