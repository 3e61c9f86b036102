/*
 * Creates a new MessageApplyingServiceBottomSheetDialogFragmentRouter with no arguments on each
 * lookup. Both scope and parameters are ignored, so it needs nothing else registered.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.message.prolong.presentation.MessageApplyingServiceBottomSheetDialogFragmentRouter

internal val MessageApplyingServiceBottomSheetDialogFragmentRouterDefinition: Function2<Scope, ParametersHolder, MessageApplyingServiceBottomSheetDialogFragmentRouter> = {
        _: Scope, _: ParametersHolder ->
    MessageApplyingServiceBottomSheetDialogFragmentRouter(

    )
}
