/*
 * Assembles the brand bottom-sheet view model for Koin. The screen data comes from the caller's
 * injected parameters. The GetParametersUseCase, section list view data mapper, parameter
 * repository and error message factory are resolved from the scope, and the search helper is
 * constructed directly. If any of these definitions is missing, the whole creation fails.
 */
package uz.avtoelon.postv3

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.postv3.domain.factory.PostErrorMessageFactory
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.repository.PostParameterRepository
import uz.avtoelon.postv3.domain.usecase.parameters.GetParametersUseCase
import uz.avtoelon.postv3.presentation.mapper.PostParameterSectionListItemViewDataMapper
import uz.avtoelon.postv3.presentation.screen.brand.PostBrandBottomSheetDialogViewModel
import uz.avtoelon.postv3.presentation.screen.sectionlist.PostSectionListSearchHelper

internal object PostNewAdvertModuleKt_postNewAdvertModule_1_95 : Lambda<PostBrandBottomSheetDialogViewModel>(2), Function2<Scope, ParametersHolder, PostBrandBottomSheetDialogViewModel> {
    /**
     * elementAt reads parameter index 0 and throws when the caller passed no parameters, so the
     * requester must supply the PostScreenData first. The search helper is new on every call and
     * cannot be replaced through Koin.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ) = PostBrandBottomSheetDialogViewModel(
        screenData = params.elementAt(0, PostScreenData::class),
        getParametersUseCase = scope.get<GetParametersUseCase>(),
        viewDataMapper = scope.get<PostParameterSectionListItemViewDataMapper>(),
        postParameterRepository = scope.get<PostParameterRepository>(),
        searchHelper = PostSectionListSearchHelper(),
        postErrorMessageFactory = scope.get<PostErrorMessageFactory>(),
    )
}
