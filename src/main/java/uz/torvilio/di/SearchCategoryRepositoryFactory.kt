/*
 * Assembles the search-backed CategoryRepository from the API client, a network data source and a
 * local data source resolved from the scope, plus two mapper instances created here that need no
 * dependencies. Because the module binds the result as single, those mappers are built once and
 * live as long as the repository. The binding carries no qualifier, so any CategoryRepository
 * lookup without a qualifier receives this instance.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.category.data.SearchCategoryRepository
import uz.torvilio.category.data.search.ApiCategoryToCategoryItemMapper
import uz.torvilio.category.data.search.SearchCategoryLocalDataSource
import uz.torvilio.category.data.search.SearchCategoryNerworkDataSource
import uz.torvilio.category.data.search.SectionToCategoryItemMapper
import uz.torvilio.category.domain.CategoryRepository
import uz.torvilio.data.TorvilioApiClient

internal object SearchCategoryRepositoryFactory : (Scope, ParametersHolder) -> CategoryRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CategoryRepository {
        val sectionToCategoryItemMapper = SectionToCategoryItemMapper()
        val apiCategoryToCategoryItemMapper = ApiCategoryToCategoryItemMapper()
        return SearchCategoryRepository(
            scope.get<TorvilioApiClient>(),
            scope.get<SearchCategoryNerworkDataSource>(),
            scope.get<SearchCategoryLocalDataSource>(),
            sectionToCategoryItemMapper,
            apiCategoryToCategoryItemMapper
        )
    }
}
