package kz.albevo.payments.servicepay.domain.repositories

/**
 * Pays for an advert's paid services.
 */
interface ServicePayRepository
