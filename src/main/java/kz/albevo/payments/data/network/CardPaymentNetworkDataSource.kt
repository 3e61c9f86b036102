package kz.albevo.payments.data.network

/**
 * The card payment API; its calls are made through the card payment repository.
 */
interface CardPaymentNetworkDataSource
