/*
 * Creates the contacts-step view model. The screen data comes from the first injection parameter,
 * and the use cases, interactor and analytics handlers come from the Koin scope.
 */
package uz.torvilio.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.postv3.domain.model.PostScreenData
import uz.torvilio.postv3.presentation.screen.contacts.PostContactsViewModel

internal object PostContactsViewModelFactory : (Scope, ParametersHolder) -> PostContactsViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PostContactsViewModel =
        PostContactsViewModel(
            data = parameters.elementAt(0, PostScreenData::class),
            saveAndGoForwardUseCase = scope.get(),
            getPostScreenParameterUseCase = scope.get(),
            postContactInteractor = scope.get(),
            crossPlatformAnalyticsHandler = scope.get(),
            postAdvertAnalyticsFacade = scope.get()
        )
}
