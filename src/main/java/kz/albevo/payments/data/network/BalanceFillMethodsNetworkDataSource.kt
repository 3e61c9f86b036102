package kz.albevo.payments.data.network

/**
 * The balance top-up API; its calls are made through the payment repositories.
 */
interface BalanceFillMethodsNetworkDataSource
