/*
 * Koin definition for PostContactsViewModel that combines one caller-supplied PostScreenData with
 * six collaborators resolved by type from the scope.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.presentation.screen.contacts.PostContactsViewModel

internal object PostContactsViewModelDefinition : Function2<Scope, ParametersHolder, PostContactsViewModel> {

    /**
     * The screen data must be passed as the first injection parameter, for example
     * parametersOf(screenData), because elementAt(0, ...) fails when no parameter is supplied.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): PostContactsViewModel =
        PostContactsViewModel(
            screenData = holder.elementAt(0, PostScreenData::class),
            goForwardUseCase = scope.get(),
            getParametersUseCase = scope.get(),
            saveAndSendFirstStageOrGoForwardUseCase = scope.get(),
            postContactInteractor = scope.get(),
            crossPlatformAnalyticsHandler = scope.get(),
            postAdvertAnalyticsFacade = scope.get(),
        )

}
