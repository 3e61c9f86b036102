/*
 * Koin definition for PostRegularViewModel. The screen data comes from the caller's parameters,
 * the view-data mapper is built fresh, and the use cases, repository and analytics are resolved
 * from the scope.
 */
package uz.torvilio.postv3

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.torvilio.postv3.domain.model.PostScreenData
import uz.torvilio.postv3.presentation.mapper.PostParameterViewDataMapper
import uz.torvilio.postv3.presentation.screen.regular.PostRegularViewModel

internal object PostRegularViewModelDefinition : Function2<Scope, ParametersHolder, PostRegularViewModel> {
    override fun invoke(scope: Scope, screenData: ParametersHolder): PostRegularViewModel {
        return PostRegularViewModel(
                screenData = screenData.elementAt(0, PostScreenData::class),
                viewDataMapper = PostParameterViewDataMapper(),
                saveAndGoForwardUseCase = scope.get(),
                getParametersUseCase = scope.get(),
                validateParameterUseCase = scope.get(),
                shouldShowNextButtonUseCase = scope.get(),
                repository = scope.get(),
                analytics = scope.get()
        )
    }
}
