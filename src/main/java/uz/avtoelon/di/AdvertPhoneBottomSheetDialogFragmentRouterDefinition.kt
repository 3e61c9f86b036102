/*
 * Koin factory function for the phone bottom sheet's router, which is constructed with no
 * arguments.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.phone.presentation.AdvertPhoneBottomSheetDialogFragmentRouter

internal object AdvertPhoneBottomSheetDialogFragmentRouterDefinition : Function2<Scope, ParametersHolder, AdvertPhoneBottomSheetDialogFragmentRouter> {
            override operator fun invoke(
                scope: Scope,
                parameters: ParametersHolder
            ): AdvertPhoneBottomSheetDialogFragmentRouter {
                // Each call returns a separate instance; scope and parameters are not read.
                return AdvertPhoneBottomSheetDialogFragmentRouter()
            }
        }
