/*
 * Implements KaspiPaymentRepository over the Kaspi payment network source given at construction.
 */
package kz.albevo.payments.data.repositories

import kz.albevo.payments.data.network.KaspiPaymentNetworkDataSource
import kz.albevo.payments.domain.repositories.KaspiPaymentRepository

class DefaultKaspiPaymentRepository(
    private val kaspiPaymentNetworkDataSource: KaspiPaymentNetworkDataSource
) : KaspiPaymentRepository
