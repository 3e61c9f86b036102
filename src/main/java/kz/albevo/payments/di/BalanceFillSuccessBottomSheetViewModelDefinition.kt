/*
 * Koin definition that builds BalanceFillSuccessBottomSheetViewModel around the
 * OnBalanceFillSuccessActionDelegate resolved from the scope; the parameters are ignored.
 */
package kz.albevo.payments.di

import kz.albevo.payments.domain.delegates.OnBalanceFillSuccessActionDelegate
import kz.albevo.payments.presentation.balancefill.BalanceFillSuccessBottomSheetViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BalanceFillSuccessBottomSheetViewModelDefinition : (Scope, ParametersHolder) -> BalanceFillSuccessBottomSheetViewModel {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): BalanceFillSuccessBottomSheetViewModel {
        // The delegate comes from whatever definition is registered for its type, so its lifetime
        // is set there, not here.
        val onBalanceFillSuccessActionDelegate = scope.get<OnBalanceFillSuccessActionDelegate>()
        return BalanceFillSuccessBottomSheetViewModel(
            onBalanceFillSuccessActionDelegate
        )
    }
}
