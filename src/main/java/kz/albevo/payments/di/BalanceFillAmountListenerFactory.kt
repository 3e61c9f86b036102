/*
 * Koin definition for BalanceFillAmountListener that hands the resolving scope to a builder
 * supplied at construction.
 */
package kz.albevo.payments.di

import kz.albevo.payments.presentation.balancefill.BalanceFillAmountListener
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class BalanceFillAmountListenerFactory(
    private val initBalanceFillAmountListener: (scope: Scope) -> BalanceFillAmountListener
) : (Scope, ParametersHolder) -> BalanceFillAmountListener {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): BalanceFillAmountListener {
        // Parameters passed at resolution are ignored; only the scope reaches the builder.
        return initBalanceFillAmountListener(scope)
    }
}
