/*
 * Koin factory that builds the NPS start use case from two scope lookups and ignores any passed
 * parameters. The category repository is the definition registered under the local_category_repo
 * qualifier, not an unqualified one.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.domain.repositories.AdvertDetailsNpsRepository
import uz.avtoelon.advert.details.domain.usecase.AdvertDetailsNpsStartUseCase
import uz.avtoelon.category.domain.CategoryRepository

internal object AdvertDetailsNpsStartUseCaseFactory :
    (Scope, ParametersHolder) -> AdvertDetailsNpsStartUseCase {

    override fun invoke(scope: Scope, params: ParametersHolder): AdvertDetailsNpsStartUseCase {
        return AdvertDetailsNpsStartUseCase(
            npsRepository = scope.get<AdvertDetailsNpsRepository>(),
            categoryRepository = scope.get<CategoryRepository>(named("local_category_repo"))
        )
    }
}
