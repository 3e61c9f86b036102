/*
 * Declares payment-method lookups for a given app version. The refill list is offered both as a
 * blocking call and as a call that reports through a listener. The service list is offered only as
 * a blocking call. Only the blocking calls declare the network exceptions.
 */
package uz.avtoelon.data.pay

import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.PaymentMethod

interface AvtoelonPayGateClient {

    @Throws(
        NotFoundException::class,
        ServerResponseException::class,
        AuthenticationException::class,
        NoConnectionException::class
    )
    fun getPaymentMethodsRefill(version: String): List<PaymentMethod>

    fun getPaymentMethodsRefill(version: String, listener: Response.Listener<List<PaymentMethod>>)

    @Throws(
        NotFoundException::class,
        ServerResponseException::class,
        AuthenticationException::class,
        NoConnectionException::class
    )
    fun getPaymentMethodsService(version: String): List<PaymentMethod>
}
