/*
 * A Koin definition of a CategoryRepository: a NoAdvertCountSearchCategoryRepository built from
 * the scope's API client and local data sources.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.category.data.CategoryItemLocalDataSource
import uz.avtoelon.category.data.CategoryToCategoryItemMapper
import uz.avtoelon.category.data.NoAdvertCountSearchCategoryRepository
import uz.avtoelon.category.data.SectionLocalDataSource
import uz.avtoelon.category.domain.CategoryRepository
import uz.avtoelon.data.AvtoelonApiClient

internal object NoAdvertCountCategoryRepositoryDefinition {

    /**
     * Each call builds a new repository with its own CategoryToCategoryItemMapper; the other three
     * parts come from the calling scope.
     */
    val invoke: Scope.(ParametersHolder) -> CategoryRepository = {
        NoAdvertCountSearchCategoryRepository(
            get<AvtoelonApiClient>(),
            CategoryToCategoryItemMapper(),
            get<CategoryItemLocalDataSource>(),
            get<SectionLocalDataSource>(),
        )
    }
}
