/*
 * Builds a PositionInteractor from the post parameter, current advert and modification
 * repositories resolved in the given Koin scope.
 */
package uz.torvilio.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.torvilio.postv3.domain.usecase.screens.PositionInteractor

internal object PositionInteractorDefinition : Function2<Scope, ParametersHolder, PositionInteractor> {
    override fun invoke(scope: Scope, params: ParametersHolder): PositionInteractor {
        // The params holder is unused, so callers need not pass anything when requesting this
        // interactor.
        return PositionInteractor(
            postParameterRepository = scope.get(),
            currentAdvertRepository = scope.get(),
            modificationRepository = scope.get(),
        )
    }
}
