/*
 * Builds GetCategoriesAdditionalPostUseCase for Koin, resolving its repository from the current
 * scope each time the definition runs.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import uz.avtoelon.category.domain.CategoryRepository
import uz.avtoelon.success.domain.GetCategoriesAdditionalPostUseCase

internal val GetCategoriesAdditionalPostUseCaseDefinition:
            Scope.(ParametersHolder) -> GetCategoriesAdditionalPostUseCase = {
    GetCategoriesAdditionalPostUseCase(
        withoutAdvertCountCategoryRepository = get<CategoryRepository>(
            qualifier = named(name = "local_category_repo")
        )
    )
}
