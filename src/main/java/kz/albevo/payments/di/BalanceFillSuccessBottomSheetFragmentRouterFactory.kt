/*
 * Koin factory that creates a new BalanceFillSuccessBottomSheetFragmentRouter on every invocation;
 * the router takes no constructor arguments, so the scope and parameters go unused.
 */
package kz.albevo.payments.di

import kz.albevo.payments.presentation.balancefill.BalanceFillSuccessBottomSheetFragmentRouter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BalanceFillSuccessBottomSheetFragmentRouterFactory :
    Function2<Scope, ParametersHolder, BalanceFillSuccessBottomSheetFragmentRouter> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): BalanceFillSuccessBottomSheetFragmentRouter {
        return BalanceFillSuccessBottomSheetFragmentRouter()
    }
}
