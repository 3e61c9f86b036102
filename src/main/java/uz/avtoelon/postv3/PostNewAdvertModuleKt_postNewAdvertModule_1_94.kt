/*
 * Gives Koin a PostBrandBottomSheetDialogRouter that has no dependencies and ignores both scope
 * and parameters. Each call constructs a new router, so any sharing depends on how the definition
 * is registered.
 */
package uz.avtoelon.postv3

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.postv3.presentation.screen.brand.PostBrandBottomSheetDialogRouter

internal object PostNewAdvertModuleKt_postNewAdvertModule_1_94 : Lambda<PostBrandBottomSheetDialogRouter>(2), Function2<Scope, ParametersHolder, PostBrandBottomSheetDialogRouter> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): PostBrandBottomSheetDialogRouter = PostBrandBottomSheetDialogRouter()
}
