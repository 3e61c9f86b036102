/*
 * Creates PostSpareParameterViewModel for Koin from the caller's PostScreenData plus four
 * scope-resolved dependencies: SaveAndGoForwardUseCase, GetParametersUseCase,
 * PostCurrentAdvertRepository and PostAdvertAnalyticsFacade.
 */
package uz.avtoelon.postv3

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.postv3.analytics.PostAdvertAnalyticsFacade
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.domain.usecase.parameters.GetParametersUseCase
import uz.avtoelon.postv3.domain.usecase.screens.SaveAndGoForwardUseCase
import uz.avtoelon.postv3.presentation.mapper.PostParameterViewDataMapper
import uz.avtoelon.postv3.presentation.screen.parameterspare.PostSpareParameterViewModel

internal object PostNewAdvertModuleKt_postNewAdvertModule_1_98 : Lambda<PostSpareParameterViewModel>(2), Function2<Scope, ParametersHolder, PostSpareParameterViewModel> {
    /**
     * The explicit type argument on elementAt only fixes the cast target, and a missing first
     * parameter still throws. The view data mapper is built per call instead of being resolved.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ) = PostSpareParameterViewModel(
        screenData = params.elementAt<PostScreenData>(0, PostScreenData::class),
        postParameterViewDataMapper = PostParameterViewDataMapper(),
        saveAndGoForwardUseCase = scope.get<SaveAndGoForwardUseCase>(),
        getParametersUseCase = scope.get<GetParametersUseCase>(),
        postCurrentAdvertRepository = scope.get<PostCurrentAdvertRepository>(),
        postAdvertAnalyticsFacade = scope.get<PostAdvertAnalyticsFacade>(),
    )
}
