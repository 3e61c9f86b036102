/*
 * Wires MessageApplyingServiceViewModel from repositories, analytics and mappers resolved from the
 * scope, a result mapper built here, and the current user.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kz.albevo.sdk.api.models.User
import uz.avtoelon.message.prolong.presentation.MessageApplyingServiceViewModel
import uz.avtoelon.message.prolong.presentation.mapper.MessageMoveAdvertResultMapper

internal object MessageApplyingServiceViewModelDefinition :
    Function2<Scope, ParametersHolder, MessageApplyingServiceViewModel> {

    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): MessageApplyingServiceViewModel {
        // Built here, not resolved; it looks up resourceManager in its own scope.get() call,
        // separate from the view model's lookup.
        val resultMapper = MessageMoveAdvertResultMapper(
            resourceManager = scope.get()
        )
        // The user comes from User.getCurrentUser() at the moment this definition runs, not
        // through Koin.
        return MessageApplyingServiceViewModel(
            resourceManager = scope.get(),
            messageApplyServiceRepository = scope.get(),
            messageMoveAdvertStorageRepository = scope.get(),
            messageMoveAdvertResultMapper = resultMapper,
            advertProlongAnalyticsFacade = scope.get(),
            paymentTypeToAnalyticsNameMapper = scope.get(),
            user = User.getCurrentUser()
        )
    }
}
