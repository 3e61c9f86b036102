/*
 * Koin definition that binds the show-similar-adverts use case to its default implementation.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.domain.usecase.AdvertDetailsShowSimilarAdvertsUseCase
import uz.avtoelon.advert.details.domain.usecase.DefaultAdvertDetailsShowSimilarAdvertsUseCase

object AdvertDetailsShowSimilarAdvertsUseCaseDefinition : (Scope, ParametersHolder) -> AdvertDetailsShowSimilarAdvertsUseCase {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AdvertDetailsShowSimilarAdvertsUseCase {
        // The navigation event repository is looked up by type in the scope, so exactly one
        // matching unqualified definition must be registered.
        return DefaultAdvertDetailsShowSimilarAdvertsUseCase(navigationEventRepository = scope.get())
    }
}
