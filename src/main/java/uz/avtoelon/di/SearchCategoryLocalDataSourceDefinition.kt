/*
 * Provides Koin with the default local data source for search categories. It has no dependencies,
 * so nothing has to be registered for it beforehand.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.category.data.search.DefaultSearchCategoryLocalDataSource
import uz.avtoelon.category.data.search.SearchCategoryLocalDataSource

internal object SearchCategoryLocalDataSourceDefinition {

    val invoke: Scope.(ParametersHolder) -> SearchCategoryLocalDataSource = {
        DefaultSearchCategoryLocalDataSource()
    }
}
