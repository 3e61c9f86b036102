/*
 * Koin definition for PostDescriptionViewModel that takes the screen data from the caller's
 * parameters, creates its own view-data mapper and resolves the remaining collaborators from the
 * scope.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.presentation.mapper.PostParameterViewDataMapper
import uz.avtoelon.postv3.presentation.screen.description.PostDescriptionViewModel

internal object PostDescriptionViewModelDefinition : Function2<Scope, ParametersHolder, PostDescriptionViewModel> {

    /**
     * PostParameterViewDataMapper is constructed here rather than resolved, so each view model
     * gets a mapper instance that is not shared through Koin.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): PostDescriptionViewModel =
        PostDescriptionViewModel(
            screenData = holder.elementAt(0, PostScreenData::class),
            postParameterViewDataMapper = PostParameterViewDataMapper(),
            saveAndGoForwardUseCase = scope.get(),
            getParametersUseCase = scope.get(),
            postCurrentAdvertRepository = scope.get(),
            postAdvertAnalyticsFacade = scope.get(),
        )

}
