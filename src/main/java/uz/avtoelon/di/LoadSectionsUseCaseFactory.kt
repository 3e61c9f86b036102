/*
 * Builds the sections-loading use case for Koin from the category repository registered under the
 * "local_category_repo" qualifier; the call parameters are not read.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import uz.avtoelon.category.domain.CategoryRepository
import uz.avtoelon.sections.domain.model.LoadSectionsContract
import uz.avtoelon.sections.domain.model.LoadSectionsUseCase
import uz.avtoelon.sections.domain.model.MovingSectionsDelegate

class LoadSectionsUseCaseFactory : Function2<Scope, ParametersHolder, LoadSectionsContract.UseCase> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): LoadSectionsContract.UseCase {
        // The same qualifier is resolved twice, once for the use case and once for the
        // MovingSectionsDelegate, which is constructed fresh on every call.
        return LoadSectionsUseCase(
            withoutAdvertCountCategoryRepository = scope.get<CategoryRepository>(named("local_category_repo")),
            movingSectionsDelegate = MovingSectionsDelegate(
                withoutAdvertCountCategoryRepository = scope.get<CategoryRepository>(named("local_category_repo"))
            )
        )
    }
}
