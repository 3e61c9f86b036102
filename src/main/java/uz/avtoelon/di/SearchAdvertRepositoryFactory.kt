/*
 * Provides the advert search repository by wiring its default implementation to three
 * scope-resolved dependencies: the app client, the search API data source and auth.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.advertlist.data.DefaultSearchAdvertRepository
import uz.avtoelon.advertlist.domain.SearchAdvertRepository

internal val SearchAdvertRepositoryFactory: (Scope, ParametersHolder) -> SearchAdvertRepository =
    { scope, _ ->
        DefaultSearchAdvertRepository(
            appClient = scope.get(),
            advertsSearchApiDataSource = scope.get(),
            auth = scope.get()
        )
    }
