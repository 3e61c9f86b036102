/*
 * Use case that pays for paid services through ServicePayRepository.
 */
package kz.albevo.payments.servicepay.domain

import kz.albevo.payments.servicepay.domain.repositories.ServicePayRepository

class ServicePayUseCase(
    private val servicePayRepository: ServicePayRepository
)
