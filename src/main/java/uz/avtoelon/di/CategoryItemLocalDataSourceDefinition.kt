/*
 * Supplies Koin with a category item local data source, using nothing from the scope or the
 * parameters and building a new default instance on each invocation.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.category.data.CategoryItemLocalDataSource
import uz.avtoelon.category.data.DefaultCategoryItemLocalDataSource

internal object CategoryItemLocalDataSourceDefinition : (Scope, ParametersHolder) -> CategoryItemLocalDataSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CategoryItemLocalDataSource {
        return DefaultCategoryItemLocalDataSource()
    }
}
