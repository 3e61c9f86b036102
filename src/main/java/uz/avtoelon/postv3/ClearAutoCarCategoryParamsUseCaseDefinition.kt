/*
 * Builds a ClearAutoCarCategoryParamsUseCase from a Koin scope, resolving its four collaborators
 * by constructor parameter type.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.domain.usecase.advert.ClearAutoCarCategoryParamsUseCase

internal object ClearAutoCarCategoryParamsUseCaseDefinition :
    Function2<Scope, ParametersHolder, ClearAutoCarCategoryParamsUseCase> {

    /**
     * Koin throws if any one of these types cannot be resolved, so each needs a definition
     * reachable from this scope.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = ClearAutoCarCategoryParamsUseCase(
        postParameterRepository = scope.get(),
        currentAdvertRepository = scope.get(),
        postPhotoRepository = scope.get(),
        postAdvertAnalyticsFacade = scope.get()
    )
}
