/*
 * Creates the PostParameterViewModel for Koin from one caller-supplied PostScreenData and seven
 * scope-resolved collaborators. These are the GetParameters, CleanAutoParameterValues,
 * SaveParametersValue and GoForward use cases, the proceed-source repository, the section list
 * item mapper and the advert analytics facade. Each get() resolves on every invocation, so a
 * missing definition surfaces only when the view model is requested.
 */
package uz.avtoelon.postv3

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.postv3.analytics.PostAdvertAnalyticsFacade
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.repository.PostProceedAdvertSourceRepository
import uz.avtoelon.postv3.domain.usecase.parameters.CleanAutoParameterValuesUseCase
import uz.avtoelon.postv3.domain.usecase.parameters.GetParametersUseCase
import uz.avtoelon.postv3.domain.usecase.parameters.SaveParametersValueUseCase
import uz.avtoelon.postv3.domain.usecase.screens.GoForwardUseCase
import uz.avtoelon.postv3.presentation.mapper.PostParameterSectionListItemViewDataMapper
import uz.avtoelon.postv3.presentation.mapper.PostParameterViewDataMapper
import uz.avtoelon.postv3.presentation.screen.parameter.PostParameterViewModel

internal object PostNewAdvertModuleKt_postNewAdvertModule_1_96 : Lambda<PostParameterViewModel>(2), Function2<Scope, ParametersHolder, PostParameterViewModel> {
    /**
     * PostParameterViewDataMapper is constructed on each call rather than resolved, so it cannot
     * be swapped through the module, unlike the section list mapper passed beside it. The screen
     * data must be parameter 0, or elementAt throws.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ) = PostParameterViewModel(
        screenData = params.elementAt(0, PostScreenData::class),
        postParameterViewDataMapper = PostParameterViewDataMapper(),
        getParametersUseCase = scope.get<GetParametersUseCase>(),
        cleanAutoParameterValuesUseCase = scope.get<CleanAutoParameterValuesUseCase>(),
        saveParametersValueUseCase = scope.get<SaveParametersValueUseCase>(),
        goForwardUseCase = scope.get<GoForwardUseCase>(),
        postProceedAdvertSourceRepository = scope.get<PostProceedAdvertSourceRepository>(),
        viewDataMapper = scope.get<PostParameterSectionListItemViewDataMapper>(),
        postAdvertAnalyticsFacade = scope.get<PostAdvertAnalyticsFacade>(),
    )
}
