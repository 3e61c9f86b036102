package kz.albevo.payments.domain.repositories

/**
 * Analytics data of the payment in progress, shared by the payment screens.
 */
interface PaymentAnalyticsDataRepository
