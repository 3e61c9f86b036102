/*
 * Exposes a DefaultMsViewsClient as MsViewsClient for Koin, built on the NetworkManager registered
 * under the "ms_views_network_manager" qualifier.
 */
package uz.avtoelon.di

import kz.albevo.network.NetworkManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import uz.avtoelon.data.ms.DefaultMsViewsClient
import uz.avtoelon.data.ms.MsViewsClient

/**
 * Definition for [MsViewsClient]
 *
 * @see MsViewsClient
 */
object MsViewsClientDefinition : (Scope, ParametersHolder) -> MsViewsClient {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MsViewsClient {
        // The qualifier picks one of several named NetworkManager definitions and must match the
        // registered name exactly, or resolution fails.
        val msViewsNetworkManager: NetworkManager =
            scope.get(named("ms_views_network_manager"))

        return DefaultMsViewsClient(msViewsNetworkManager)
    }
}
