/*
 * Creates ClearAutoCarCategoryParamsUseCase with the parameter, current advert and attached photo
 * repositories, all pulled from the Koin scope.
 */
package uz.torvilio.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.torvilio.postv3.domain.usecase.advert.ClearAutoCarCategoryParamsUseCase

internal object ClearAutoCarCategoryParamsUseCaseDefinition : Function2<Scope, ParametersHolder, ClearAutoCarCategoryParamsUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): ClearAutoCarCategoryParamsUseCase {
        // Which repository instances are injected is decided by the scope, so the use case shares
        // whatever lifetime those bindings have.
        return ClearAutoCarCategoryParamsUseCase(
            postParameterRepository = scope.get(),
            currentAdvertRepository = scope.get(),
            postAttachPhotoRepository = scope.get()
        )
    }
}
