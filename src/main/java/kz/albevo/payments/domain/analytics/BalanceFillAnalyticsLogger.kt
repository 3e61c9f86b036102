package kz.albevo.payments.domain.analytics

/**
 * Sends the balance fill screens' analytics events.
 */
interface BalanceFillAnalyticsLogger
