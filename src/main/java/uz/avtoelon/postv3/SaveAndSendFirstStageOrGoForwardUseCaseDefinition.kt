/*
 * Builds a SaveAndSendFirstStageOrGoForwardUseCase from a Koin scope, resolving its current advert
 * repository and three use case collaborators by constructor parameter type.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.domain.usecase.screens.SaveAndSendFirstStageOrGoForwardUseCase

internal object SaveAndSendFirstStageOrGoForwardUseCaseDefinition : Function2<Scope, ParametersHolder, SaveAndSendFirstStageOrGoForwardUseCase> {

    /**
     * Named arguments are evaluated in the written order, so the repository is resolved first and
     * goForwardUseCase last.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = SaveAndSendFirstStageOrGoForwardUseCase(
        postCurrentAdvertRepository = scope.get(),
        cleanAutoParameterValuesUseCase = scope.get(),
        saveParametersValueUseCase = scope.get(),
        goForwardUseCase = scope.get()
    )
}
