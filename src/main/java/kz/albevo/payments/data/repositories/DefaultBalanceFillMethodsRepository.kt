/*
 * Keeps the amount of the balance fill payment in progress in memory; it starts at 0 until
 * setPaymentAmount is called, and every reader of this instance sees the same value.
 */
package kz.albevo.payments.data.repositories

import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.payments.data.network.BalanceFillMethodsNetworkDataSource
import kz.albevo.payments.domain.errors.NetworkFailureExceptionFactory
import kz.albevo.payments.domain.repositories.BalanceFillMethodsRepository

class DefaultBalanceFillMethodsRepository(
    private val networkDataSource: BalanceFillMethodsNetworkDataSource,
    private val credentialsStorage: CredentialStorage,
    private val networkFailureExceptionFactory: NetworkFailureExceptionFactory
) : BalanceFillMethodsRepository {

    /**
     * Volatile, so an amount set on one thread is seen by reads on any other; only the last amount
     * set is kept.
     */
    @Volatile
    private var paymentAmount = 0L

    override fun setPaymentAmount(amount: Long) {
        paymentAmount = amount
    }

    override fun getPaymentAmount(): Long = paymentAmount
}
