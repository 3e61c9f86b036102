/*
 * Koin definition that creates a GetOnlineStatusesFlowUseCase backed by the online statuses
 * repository resolved from the scope. The parameters holder is never read.
 */
package kz.albevo.message.di

import kz.albevo.message.conversations.domain.GetOnlineStatusesFlowUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetOnlineStatusesFlowUseCaseFactory :
    Function2<Scope, ParametersHolder, GetOnlineStatusesFlowUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetOnlineStatusesFlowUseCase {
        return GetOnlineStatusesFlowUseCase(onlineStatusesRepository = scope.get())
    }
}
