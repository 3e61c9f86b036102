/*
 * Builds a GoBrandUseCase around the PostScreensRepository resolved from the scope.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.domain.repository.PostScreensRepository
import uz.avtoelon.postv3.domain.usecase.screens.GoBrandUseCase

internal object GoBrandUseCaseDefinition : Function2<Scope, ParametersHolder, GoBrandUseCase> {
    /**
     * Parameters are unused, and resolution fails if PostScreensRepository is not bound.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = GoBrandUseCase(scope.get<PostScreensRepository>())
}
