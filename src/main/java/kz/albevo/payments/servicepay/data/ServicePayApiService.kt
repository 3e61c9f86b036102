package kz.albevo.payments.servicepay.data

/**
 * The paid-service API; its calls are made through [ServicePayDataSource].
 */
interface ServicePayApiService
