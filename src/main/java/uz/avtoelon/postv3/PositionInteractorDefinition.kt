/*
 * Builds a PositionInteractor from a Koin scope, resolving its parameter, current advert and
 * modification repositories by the type that each constructor parameter declares.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.domain.usecase.screens.PositionInteractor

internal object PositionInteractorDefinition : Function2<Scope, ParametersHolder, PositionInteractor> {

    override fun invoke(scope: Scope, params: ParametersHolder) = PositionInteractor(
        postParameterRepository = scope.get(),
        postCurrentAdvertRepository = scope.get(),
        modificationRepository = scope.get()
    )
}
