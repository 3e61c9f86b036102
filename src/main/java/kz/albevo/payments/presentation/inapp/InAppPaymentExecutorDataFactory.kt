package kz.albevo.payments.presentation.inapp

/**
 * Builds the data that an in-app payment is run with.
 */
interface InAppPaymentExecutorDataFactory
