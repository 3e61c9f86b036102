/*
 * Koin definition that creates a ClearOnlineStatusesFlowUseCase backed by the online statuses
 * repository resolved from the scope. The parameters holder is never read.
 */
package kz.albevo.message.di

import kz.albevo.message.conversations.domain.ClearOnlineStatusesFlowUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ClearOnlineStatusesFlowUseCaseFactory :
    Function2<Scope, ParametersHolder, ClearOnlineStatusesFlowUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ClearOnlineStatusesFlowUseCase {
        return ClearOnlineStatusesFlowUseCase(onlineStatusesRepository = scope.get())
    }
}
