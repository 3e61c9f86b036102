/*
 * Koin definition that exposes DefaultSearchCategoryLocalDataSource as
 * SearchCategoryLocalDataSource; it needs nothing from the scope.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.category.data.search.DefaultSearchCategoryLocalDataSource
import uz.torvilio.category.data.search.SearchCategoryLocalDataSource

internal object SearchCategoryLocalDataSourceDefinition : Function2<Scope, ParametersHolder, SearchCategoryLocalDataSource> {
    override fun invoke(scope: Scope, params: ParametersHolder): SearchCategoryLocalDataSource {
        // Whether this instance is shared is decided by the Koin registration, not by this method.
        return DefaultSearchCategoryLocalDataSource()
    }
}
