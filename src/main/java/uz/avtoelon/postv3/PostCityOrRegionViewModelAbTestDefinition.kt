/*
 * Assembles a PostCityOrRegionViewModelAbTest from ten constructor arguments. Eight of them are
 * resolved from the Koin scope. The other two are created inline: screen data fixed to
 * PostScreen.CityOrRegionAbTest, and a PostSectionListSearchHelper.
 */
package uz.avtoelon.postv3

import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.analytics.PostAdvertAnalyticsFacade
import uz.avtoelon.postv3.analytics.ThinClientCityOrRegionAnalyticsFacade
import uz.avtoelon.postv3.domain.factory.PostErrorMessageFactory
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.usecase.parameters.GetParametersUseCase
import uz.avtoelon.postv3.domain.usecase.parameters.SaveCityOrRegionParameterUseCaseAbTest
import uz.avtoelon.postv3.domain.usecase.screens.GoForwardUseCase
import uz.avtoelon.postv3.hardcoded.PostScreen
import uz.avtoelon.postv3.presentation.mapper.PostParameterSectionListItemViewDataMapper
import uz.avtoelon.postv3.presentation.screen.city.PostCityOrRegionViewModelAbTest
import uz.avtoelon.postv3.presentation.screen.sectionlist.PostSectionListSearchHelper

internal object PostCityOrRegionViewModelAbTestDefinition :
    Function2<Scope, ParametersHolder, PostCityOrRegionViewModelAbTest> {
    /**
     * Arguments are positional, so their order must match the view model's constructor. Because
     * the search helper is constructed here, each view model gets its own helper rather than a
     * shared one. Call parameters are ignored, and the screen identity cannot be changed by the
     * caller.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        PostCityOrRegionViewModelAbTest(
            PostScreenData(PostScreen.CityOrRegionAbTest),
            scope.get<SaveCityOrRegionParameterUseCaseAbTest>(),
            scope.get<ResourceManager>(),
            scope.get<GoForwardUseCase>(),
            PostSectionListSearchHelper(),
            scope.get<PostErrorMessageFactory>(),
            scope.get<PostParameterSectionListItemViewDataMapper>(),
            scope.get<GetParametersUseCase>(),
            scope.get<PostAdvertAnalyticsFacade>(),
            scope.get<ThinClientCityOrRegionAnalyticsFacade>()
        )
}
