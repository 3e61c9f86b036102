/*
 * Builds a RestoreColdStartUseCase around a RestoreDraftUseCase resolved from the Koin scope, so
 * that use case needs its own definition there.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.domain.usecase.advert.RestoreColdStartUseCase

internal object RestoreColdStartUseCaseDefinition : Function2<Scope, ParametersHolder, RestoreColdStartUseCase> {

    override fun invoke(scope: Scope, params: ParametersHolder) = RestoreColdStartUseCase(
        restoreDraftUseCase = scope.get()
    )
}
