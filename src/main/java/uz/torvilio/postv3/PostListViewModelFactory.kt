/*
 * Creates PostListViewModel from a PostScreenData supplied by the caller, combined with use cases
 * and collaborators resolved from the scope.
 */
package uz.torvilio.postv3

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.postv3.domain.model.PostScreenData
import uz.torvilio.postv3.presentation.mapper.PostParameterListItemViewDataMapper
import uz.torvilio.postv3.presentation.screen.list.PostListViewModel

internal object PostListViewModelFactory : Function2<Scope, ParametersHolder, PostListViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PostListViewModel {
        // Screen data is passed as the first definition parameter
        val data = p2.elementAt<PostScreenData>(0, PostScreenData::class)
        // The list item mapper is constructed inline, so each view model gets its own instance.
        // Only its icon mapper is taken from the scope.
        return PostListViewModel(
            screenData = data,
            saveParameterValueUseCase = p1.get(),
            getParametersUseCase = p1.get(),
            positionInteractor = p1.get(),
            shouldShowSkipButtonUseCase = p1.get(),
            nextUseCase = p1.get(),
            analyticsFacadeManager = p1.get(),
            mapper = PostParameterListItemViewDataMapper(
                iconMapper = p1.get(),
            )
        )
    }
}
