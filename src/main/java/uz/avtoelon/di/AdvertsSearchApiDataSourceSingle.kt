/*
 * Koin definition function that builds the adverts search data source from the network manager
 * registered under the "api_network_manager" qualifier and a second dependency resolved by type.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

import uz.avtoelon.advertlist.data.AdvertsSearchApiDataSource
import uz.avtoelon.advertlist.data.DefaultAdvertsSearchApiDataSource

internal object AdvertsSearchApiDataSourceSingle : (Scope, ParametersHolder) -> AdvertsSearchApiDataSource {
  override fun invoke(scope: Scope, parameters: ParametersHolder): AdvertsSearchApiDataSource {
    return DefaultAdvertsSearchApiDataSource(
      scope.get(named("api_network_manager")),
      scope.get()
    )
  }
}
