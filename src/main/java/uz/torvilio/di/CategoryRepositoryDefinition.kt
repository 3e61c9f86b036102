/*
 * Koin definition that supplies CategoryRepository as NoAdvertCountSearchCategoryRepository,
 * wiring in the Torvilio API client, a category mapper, and local category-item and section data
 * sources.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.category.data.CategoryItemLocalDataSource
import uz.torvilio.category.data.CategoryToCategoryItemMapper
import uz.torvilio.category.data.NoAdvertCountSearchCategoryRepository
import uz.torvilio.category.data.SectionLocalDataSource
import uz.torvilio.category.domain.CategoryRepository
import uz.torvilio.data.TorvilioApiClient

internal object CategoryRepositoryDefinition : Function2<Scope, ParametersHolder, CategoryRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): CategoryRepository {
        // The mapper is constructed here rather than resolved, so each repository gets its own
        // instance; the other three arguments come from the scope.
        return NoAdvertCountSearchCategoryRepository(
            scope.get<TorvilioApiClient>(),
            CategoryToCategoryItemMapper(),
            scope.get<CategoryItemLocalDataSource>(),
            scope.get<SectionLocalDataSource>()
        )
    }
}
