package kz.albevo.payments.data.network

/**
 * The Kaspi payment API; its calls are made through the Kaspi payment repository.
 */
interface KaspiPaymentNetworkDataSource
