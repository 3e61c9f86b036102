/*
 * Builds a LockLocalDraftUseCase whose only dependency, the current advert repository, is resolved
 * from the Koin scope by its constructor parameter type.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.domain.usecase.advert.LockLocalDraftUseCase

internal object LockLocalDraftUseCaseDefinition : Function2<Scope, ParametersHolder, LockLocalDraftUseCase> {

    override fun invoke(scope: Scope, params: ParametersHolder) = LockLocalDraftUseCase(
        currentAdvertRepository = scope.get()
    )
}
