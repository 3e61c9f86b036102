package kz.albevo.payments.stategies.open

import kz.albevo.payments.presentation.BalanceFillListener

/**
 * What the app does when a balance fill is to be opened.
 */
interface OnOpenBalanceFillActionStrategy {
    fun execute(balanceFillListener: BalanceFillListener)
}

object EmptyOpenBalanceFillActionStrategy : OnOpenBalanceFillActionStrategy {
    override fun execute(balanceFillListener: BalanceFillListener) = Unit
}
