/*
 * Builds a ClearDraftUseCase from a Koin scope, resolving the screens, parameter, current advert
 * and photo repositories plus the analytics facade by constructor parameter type.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.domain.usecase.advert.ClearDraftUseCase

internal object ClearDraftUseCaseDefinition : Function2<Scope, ParametersHolder, ClearDraftUseCase> {

    override fun invoke(scope: Scope, params: ParametersHolder) = ClearDraftUseCase(
        screensRepository = scope.get(),
        postParameterRepository = scope.get(),
        currentAdvertRepository = scope.get(),
        postPhotoRepository = scope.get(),
        postAdvertAnalyticsFacade = scope.get()
    )
}
