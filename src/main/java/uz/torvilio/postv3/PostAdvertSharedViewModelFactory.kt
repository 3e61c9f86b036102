/*
 * Constructs the shared post-advert view model. It reads the previous page from the first
 * injection parameter and resolves every other collaborator from the Koin scope by the
 * constructor's declared types.
 */
package uz.torvilio.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.postv3.presentation.PostAdvertSharedViewModel
import uz.torvilio.postv3.presentation.factory.SendAdvertErrorMessageTypeFactory

internal object PostAdvertSharedViewModelFactory : (Scope, ParametersHolder) -> PostAdvertSharedViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PostAdvertSharedViewModel =
        PostAdvertSharedViewModel(
            previousPage = parameters.elementAt(0, String::class),
            goBackwardFromFirstScreen = scope.get(),
            goBackwardFromCategoryScreen = scope.get(),
            goBackwardFromBrandScreen = scope.get(),
            clearDraftUseCase = scope.get(),
            lockLocalDraftUseCase = scope.get(),
            createAdvertInteractor = scope.get(),
            userRepository = scope.get(),
            sendAdvertErrorMessageTypeFactory = SendAdvertErrorMessageTypeFactory(),
            fetcher = scope.get(),
            postAdvertAnalyticsFacade = scope.get()
        )
}
