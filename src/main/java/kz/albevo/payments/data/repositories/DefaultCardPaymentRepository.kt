/*
 * Implements CardPaymentRepository over the card payment network source and the network failure
 * exception factory given at construction.
 */
package kz.albevo.payments.data.repositories

import kz.albevo.payments.data.network.CardPaymentNetworkDataSource
import kz.albevo.payments.domain.errors.NetworkFailureExceptionFactory
import kz.albevo.payments.domain.repositories.CardPaymentRepository

class DefaultCardPaymentRepository(
    private val cardPaymentNetworkDataSource: CardPaymentNetworkDataSource,
    private val networkFailureExceptionFactory: NetworkFailureExceptionFactory
) : CardPaymentRepository
