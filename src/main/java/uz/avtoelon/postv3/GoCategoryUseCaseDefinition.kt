/*
 * Builds a GoCategoryUseCase for a Koin scope, taking its screens repository from that same scope;
 * the parameters holder is ignored.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.postv3.domain.usecase.screens.GoCategoryUseCase

internal object GoCategoryUseCaseDefinition : Function2<Scope, ParametersHolder, GoCategoryUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): GoCategoryUseCase {
        return GoCategoryUseCase(
            screensRepository = scope.get(),
        )
    }
}
