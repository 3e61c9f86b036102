/*
 * Builds the network data source for search categories from a qualified network manager and the
 * Jackson ObjectMapper.
 */
package uz.avtoelon.di

import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.network.NetworkManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import uz.avtoelon.category.data.search.DefaultSearchCategoryNetworkDataSource
import uz.avtoelon.category.data.search.SearchCategoryNerworkDataSource

internal object SearchCategoryNerworkDataSourceDefinition {

    /**
     * Only a NetworkManager registered under the "app_network_manager" qualifier satisfies the
     * first lookup. The ObjectMapper is resolved unqualified.
     */
    val invoke: Scope.(ParametersHolder) -> SearchCategoryNerworkDataSource = {
        DefaultSearchCategoryNetworkDataSource(
            get<NetworkManager>(named("app_network_manager")),
            get<ObjectMapper>()
        )
    }
}
