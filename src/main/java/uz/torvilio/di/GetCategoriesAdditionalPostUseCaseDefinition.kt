package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import uz.torvilio.category.domain.CategoryRepository
import uz.torvilio.success.domain.GetCategoriesAdditionalPostUseCase

/**
 * Takes the CategoryRepository bound under the local_category_repo name, not an unqualified one.
 * Builds a new instance per lookup.
 */
internal val GetCategoriesAdditionalPostUseCaseDefinition:
            Scope.(ParametersHolder) -> GetCategoriesAdditionalPostUseCase = {
    GetCategoriesAdditionalPostUseCase(
        categoryRepository = get<CategoryRepository>(
            qualifier = named(name = "local_category_repo")
        )
    )
}
