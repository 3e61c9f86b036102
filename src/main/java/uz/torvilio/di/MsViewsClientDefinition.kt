/*
 * Koin definition that exposes the views client through its interface, backed by the default
 * implementation.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import uz.torvilio.data.ms.DefaultMsViewsClient
import uz.torvilio.data.ms.MsViewsClient

internal object MsViewsClientDefinition : (Scope, ParametersHolder) -> MsViewsClient {
    /**
     * It uses the network manager registered as ms_views_network_manager, so resolution fails if
     * that qualified binding is absent.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): MsViewsClient =
        DefaultMsViewsClient(scope.get(named("ms_views_network_manager")))
}
