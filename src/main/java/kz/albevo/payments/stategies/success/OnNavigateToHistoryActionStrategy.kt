package kz.albevo.payments.stategies.success

/**
 * Opens the payment history of the app.
 */
interface OnNavigateToHistoryActionStrategy {
    fun execute()
}

object EmptyNavigateToHistoryActionStrategy : OnNavigateToHistoryActionStrategy {
    override fun execute() = Unit
}
