/*
 * Implements ServicePayRepository over the given ServicePayDataSource.
 */
package kz.albevo.payments.servicepay.data

import kz.albevo.payments.servicepay.domain.repositories.ServicePayRepository

class DefaultServicePayRepository(
    private val servicePayDataSource: ServicePayDataSource
) : ServicePayRepository
