/*
 * Koin definition for the search-category network data source, built from a qualified
 * NetworkManager and a Jackson ObjectMapper taken from the scope.
 */
package uz.torvilio.di

import com.fasterxml.jackson.databind.ObjectMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import kz.albevo.network.NetworkManager
import uz.torvilio.category.data.search.DefaultSearchCategoryNetworkDataSource
import uz.torvilio.category.data.search.SearchCategoryNerworkDataSource

internal object SearchCategoryNetworkDataSourceDefinition : Function2<Scope, ParametersHolder, SearchCategoryNerworkDataSource> {
    override fun invoke(scope: Scope, params: ParametersHolder): SearchCategoryNerworkDataSource {
        // The NetworkManager is looked up under the qualifier app_network_manager, so only that
        // named registration matches, while the ObjectMapper is resolved by type alone.
        return DefaultSearchCategoryNetworkDataSource(
            scope.get<NetworkManager>(named("app_network_manager")),
            scope.get<ObjectMapper>()
        )
    }
}
