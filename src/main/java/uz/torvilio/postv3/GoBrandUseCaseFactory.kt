/*
 * Builds a GoBrandUseCase for Koin from the screen repository in the scope; registered as a
 * factory, so each request gets a new one.
 */
package uz.torvilio.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.postv3.domain.usecase.screens.GoBrandUseCase

internal object GoBrandUseCaseFactory : Function2<Scope, ParametersHolder, GoBrandUseCase> {

    override fun invoke(scope: Scope, params: ParametersHolder): GoBrandUseCase =
        GoBrandUseCase(
            screenRepository = scope.get()
        )
}
