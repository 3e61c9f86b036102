/*
 * Keeps a replaceable strategy for opening balance fill and passes the caller's
 * BalanceFillListener to it on handle.
 */
package kz.albevo.payments.domain.delegates

import kz.albevo.payments.presentation.BalanceFillListener
import kz.albevo.payments.stategies.open.EmptyOpenBalanceFillActionStrategy
import kz.albevo.payments.stategies.open.OnOpenBalanceFillActionStrategy

class OnOpenBalanceFillActionDelegate {

    /**
     * Starts as the empty strategy, so handle can run before any strategy is assigned.
     */
    var openBalanceFillActionStrategy: OnOpenBalanceFillActionStrategy = EmptyOpenBalanceFillActionStrategy

    fun handle(balanceFillListener: BalanceFillListener) {
        openBalanceFillActionStrategy.execute(balanceFillListener)
    }
}
