/*
 * Koin definition for the average-price bottom sheet router: it needs nothing from the scope or
 * the parameters and builds a new router each time it is invoked.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.presentation.AdvertDetailsAveragePriceBottomSheetDialogRouter

object AdvertDetailsAveragePriceBottomSheetDialogRouterDefinition : (Scope, ParametersHolder) -> AdvertDetailsAveragePriceBottomSheetDialogRouter {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AdvertDetailsAveragePriceBottomSheetDialogRouter {
        return AdvertDetailsAveragePriceBottomSheetDialogRouter()
    }
}
