/*
 * Builder that returns a new EmptyBalanceFillAmountListener and never touches its scope.
 */
package kz.albevo.payments.di

import kz.albevo.payments.presentation.balancefill.EmptyBalanceFillAmountListener
import org.koin.core.scope.Scope

internal object EmptyBalanceFillAmountListenerFactory : (Scope) -> EmptyBalanceFillAmountListener {

    /**
     * Takes only a Scope, the argument shape that BalanceFillAmountListenerFactory expects from
     * its builder.
     */
    override fun invoke(scope: Scope): EmptyBalanceFillAmountListener {
        return EmptyBalanceFillAmountListener()
    }
}
