/*
 * Builds PostParameterHideParamsViewModel for Koin from the caller's PostScreenData at parameter
 * index 0 and seven dependencies resolved from the scope. These are the SaveAndGoForward,
 * GetParameters, ValidateParameter and ShouldShowNextButton use cases, the
 * ModelAutocompleteInteractor, the current-advert repository and the advert analytics facade.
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
import uz.avtoelon.postv3.domain.usecase.parameters.ValidateParameterUseCase
import uz.avtoelon.postv3.domain.usecase.screens.ModelAutocompleteInteractor
import uz.avtoelon.postv3.domain.usecase.screens.SaveAndGoForwardUseCase
import uz.avtoelon.postv3.domain.usecase.screens.ShouldShowNextButtonUseCase
import uz.avtoelon.postv3.presentation.mapper.PostParameterViewDataMapper
import uz.avtoelon.postv3.presentation.screen.parameterhideparams.PostParameterHideParamsViewModel

internal object PostNewAdvertModuleKt_postNewAdvertModule_1_97 : Lambda<PostParameterHideParamsViewModel>(2), Function2<Scope, ParametersHolder, PostParameterHideParamsViewModel> {
    /**
     * Unlike PostParameterViewModel, this takes a single SaveAndGoForwardUseCase instead of
     * separate save and go-forward use cases. The PostParameterViewDataMapper is again a fresh
     * instance per call. Because all arguments are evaluated before the constructor runs, a
     * missing definition or absent first parameter aborts creation before the view model exists.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ) = PostParameterHideParamsViewModel(
        screenData = params.elementAt(0, PostScreenData::class),
        postParameterViewDataMapper = PostParameterViewDataMapper(),
        saveAndGoForwardUseCase = scope.get<SaveAndGoForwardUseCase>(),
        getParametersUseCase = scope.get<GetParametersUseCase>(),
        validateParameterUseCase = scope.get<ValidateParameterUseCase>(),
        shouldShowNextButtonUseCase = scope.get<ShouldShowNextButtonUseCase>(),
        modelAutocompleteInteractor = scope.get<ModelAutocompleteInteractor>(),
        postCurrentAdvertRepository = scope.get<PostCurrentAdvertRepository>(),
        postAdvertAnalyticsFacade = scope.get<PostAdvertAnalyticsFacade>(),
    )
}
