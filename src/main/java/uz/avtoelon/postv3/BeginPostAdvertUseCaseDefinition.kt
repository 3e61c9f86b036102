/*
 * Builds a BeginPostAdvertUseCase from a Koin scope, resolving each of its eight collaborators by
 * the type of the matching constructor parameter.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.domain.usecase.screens.BeginPostAdvertUseCase

/**
 * The Function2 shape matches Koin's definition type Scope.(ParametersHolder) -> T, so this object
 * can be passed where a definition lambda is expected.
 */
internal object BeginPostAdvertUseCaseDefinition : Function2<Scope, ParametersHolder, BeginPostAdvertUseCase> {

    override fun invoke(scope: Scope, params: ParametersHolder) = BeginPostAdvertUseCase(
        goBrandUseCase = scope.get(),
        goForwardUseCase = scope.get(),
        goPhotoUseCase = scope.get(),
        clearDraftUseCase = scope.get(),
        currentAdvertRepository = scope.get(),
        screensRepository = scope.get(),
        postAdvertAnalyticsFacade = scope.get(),
        advertDraftLocalKeyValidityUseCase = scope.get()
    )
}
