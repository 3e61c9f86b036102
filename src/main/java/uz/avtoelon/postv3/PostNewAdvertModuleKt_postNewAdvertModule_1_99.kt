/*
 * Creates PostParameterListBottomSheetViewModel for Koin solely from the first injected parameter,
 * read as a raw List, so element types are not checked here. A missing parameter makes elementAt
 * throw.
 */
package uz.avtoelon.postv3

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.postv3.presentation.screen.parameter.dialog.PostParameterListBottomSheetViewModel

internal object PostNewAdvertModuleKt_postNewAdvertModule_1_99 : Lambda<PostParameterListBottomSheetViewModel>(2), Function2<Scope, ParametersHolder, PostParameterListBottomSheetViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ) = PostParameterListBottomSheetViewModel(
        postParameterList = params.elementAt(0, List::class),
    )
}
