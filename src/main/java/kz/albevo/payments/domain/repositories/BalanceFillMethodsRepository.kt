package kz.albevo.payments.domain.repositories

interface BalanceFillMethodsRepository {

    /**
     * Keeps the amount of the payment under way until it is credited.
     */
    fun setPaymentAmount(amount: Long)

    fun getPaymentAmount(): Long
}
