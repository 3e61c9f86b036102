/*
 * Provides LockLocalDraftUseCase to Koin, wiring in only the current advert repository taken from
 * the resolving scope; extra parameters are ignored.
 */
package uz.torvilio.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.torvilio.postv3.domain.usecase.advert.LockLocalDraftUseCase

internal object LockLocalDraftUseCaseDefinition : Function2<Scope, ParametersHolder, LockLocalDraftUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): LockLocalDraftUseCase {
        return LockLocalDraftUseCase(
            currentAdvertRepository = scope.get(),
        )
    }
}
