package kz.albevo.payments.stategies.success

/**
 * What the app does after a successful balance fill.
 */
interface OnBalanceFillSuccessActionStrategy {
    fun execute()
}

object EmptyBalanceFillSuccessActionStrategy : OnBalanceFillSuccessActionStrategy {
    override fun execute() = Unit
}
