/*
 * Wraps the paid-service API, with a factory for the exceptions of failed network calls.
 */
package kz.albevo.payments.servicepay.data

import kz.albevo.payments.domain.errors.NetworkFailureExceptionFactory

class ServicePayDataSource(
    private val servicePayApiService: ServicePayApiService,
    private val networkFailureExceptionFactory: NetworkFailureExceptionFactory
)
