/*
 * Provides the CategoryItemLocalDataSource binding as a DefaultCategoryItemLocalDataSource with no
 * dependencies; because the module registers it as single, it runs at most once per container.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.category.data.CategoryItemLocalDataSource
import uz.torvilio.category.data.DefaultCategoryItemLocalDataSource

internal object DefaultCategoryItemLocalDataSourceFactory : (Scope, ParametersHolder) -> CategoryItemLocalDataSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CategoryItemLocalDataSource {
        return DefaultCategoryItemLocalDataSource()
    }
}
