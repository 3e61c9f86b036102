/*
 * Builds the category-loading use case for Koin: it resolves two category repositories from the
 * scope by name qualifier, one without advert counts and one with them, and ignores the call
 * parameters.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import uz.avtoelon.category.domain.CategoryRepository
import uz.avtoelon.category.domain.LoadCategoryContract
import uz.avtoelon.category.domain.LoadCategoryUseCase
import uz.avtoelon.category.domain.MovingCategoryDelegate

class LoadCategoryUseCaseFactory : Function2<Scope, ParametersHolder, LoadCategoryContract.UseCase> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): LoadCategoryContract.UseCase {
        // A new MovingCategoryDelegate is created on every call instead of being resolved from the
        // scope.
        return LoadCategoryUseCase(
            withoutAdvertCountCategoryRepository = scope.get<CategoryRepository>(named("local_category_repo")),
            withAdvertCountCategoryRepository = scope.get<CategoryRepository>(named("search_category_repo")),
            movingCategoryDelegate = MovingCategoryDelegate()
        )
    }
}
