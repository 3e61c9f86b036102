/*
 * Builds the category repository for Koin. The first three constructor arguments are resolved from
 * the scope by type, and the two mappers are constructed here instead of being injected.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.category.data.SearchCategoryRepository
import uz.avtoelon.category.data.search.ApiCategoryToCategoryItemMapper
import uz.avtoelon.category.data.search.SectionToCategoryItemMapper
import uz.avtoelon.category.domain.CategoryRepository

internal object CategoryRepositoryDefinition : (Scope, ParametersHolder) -> CategoryRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CategoryRepository {
        // Each unqualified scope.get() infers its type from the constructor parameter at that
        // position, so reordering the constructor changes what each call resolves.
        return SearchCategoryRepository(
            scope.get(),
            scope.get(),
            scope.get(),
            SectionToCategoryItemMapper(),
            ApiCategoryToCategoryItemMapper(),
        )
    }
}
