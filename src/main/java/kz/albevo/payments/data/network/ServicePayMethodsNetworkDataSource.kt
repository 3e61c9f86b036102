package kz.albevo.payments.data.network

/**
 * The paid-service payment methods API; its calls are made through the service pay methods repository.
 */
interface ServicePayMethodsNetworkDataSource
