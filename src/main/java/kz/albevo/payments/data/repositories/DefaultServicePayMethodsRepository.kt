/*
 * Implements ServicePayMethodsRepository over the service pay methods network source and the
 * network failure exception factory given at construction.
 */
package kz.albevo.payments.data.repositories

import kz.albevo.payments.data.network.ServicePayMethodsNetworkDataSource
import kz.albevo.payments.domain.errors.NetworkFailureExceptionFactory
import kz.albevo.payments.domain.repositories.ServicePayMethodsRepository

class DefaultServicePayMethodsRepository(
    private val networkDataSource: ServicePayMethodsNetworkDataSource,
    private val networkFailureExceptionFactory: NetworkFailureExceptionFactory
) : ServicePayMethodsRepository
