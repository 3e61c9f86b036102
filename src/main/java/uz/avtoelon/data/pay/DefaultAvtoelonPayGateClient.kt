/*
 * Fetches payment-method lists from two endpoints, one for refill and one for service. Every
 * public method builds the same GET request through makePaymentMethodsRequest, which sets the app
 * version and a fixed platform value as parameters. The methods differ only in the path and in how
 * they run it: two pass it to execute and return the list, and one passes it to enqueue with a
 * listener. The nested request class parses the JSON reply into a list of PaymentMethod.
 */
package uz.avtoelon.data.pay

import com.fasterxml.jackson.databind.JsonNode
import kz.albevo.network.NetworkManager
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.model.NetworkResponse
import kz.albevo.network.model.Response
import kz.albevo.network.request.AbsJsonRequest
import kz.albevo.network.request.Request
import kz.albevo.sdk.api.models.PaymentMethod
import kz.albevo.sdk.api.models.jsonparsing.JsonAPIParser

private const val PLATFORM_KEY = "platform"
/**
 * This value is what gets sent under the platform key.
 */
private const val ANDROID_KEY = "android"

private const val PAYMENT_METHODS_REFILL = "/getListForUser.json"
private const val PAYMENT_METHODS_SERVICE = "/getListForAdvert.json"

private const val APP_VERSION_KEY = "appVersion"

internal class DefaultAvtoelonPayGateClient(private val networkManager: NetworkManager) :
    AvtoelonPayGateClient {

    /**
     * Hands the request to enqueue together with the listener instead of returning the list.
     */
    override fun getPaymentMethodsRefill(version: String, listener: Response.Listener<List<PaymentMethod>>) {
        val request = makePaymentMethodsRequest(version, PAYMENT_METHODS_REFILL)
        networkManager.enqueue(request, listener)
    }

    @Throws(
        NotFoundException::class,
        ServerResponseException::class,
        AuthenticationException::class,
        NoConnectionException::class
    )
    override fun getPaymentMethodsRefill(version: String): List<PaymentMethod> {
        val request = makePaymentMethodsRequest(version, PAYMENT_METHODS_REFILL)
        val response = networkManager.execute(request)
        // The cast matches the request's declared result type, List of PaymentMethod, which the
        // nested parser produces.
        return response.result as List<PaymentMethod>
    }

    @Throws(
        NotFoundException::class,
        ServerResponseException::class,
        AuthenticationException::class,
        NoConnectionException::class
    )
    override fun getPaymentMethodsService(version: String): List<PaymentMethod> {
        val request = makePaymentMethodsRequest(version, PAYMENT_METHODS_SERVICE)
        val response = networkManager.execute(request)
        return response.result as List<PaymentMethod>
    }

    /**
     * Both parameters are set on every call, so version "1.2" gives appVersion=1.2 and
     * platform=android on either path.
     */
    private fun makePaymentMethodsRequest(version: String, path: String): PaymentMethodsRequest {
        val params = mutableMapOf<String, Any>()

        params[APP_VERSION_KEY] = version
        params[PLATFORM_KEY] = ANDROID_KEY

        val request = PaymentMethodsRequest(Request.Method.GET, path)
        request.params = params

        return request
    }

    private class PaymentMethodsRequest(method: Request.Method, path: String) :
        AbsJsonRequest<List<PaymentMethod>>(method, path) {

        @Throws(ServerResponseException::class, AuthenticationException::class)
        override fun parseNetworkResponse(response: NetworkResponse): Response<List<PaymentMethod>> {
            val node: JsonNode = super.parseJsonNode(response)
            // The !! turns a null result from the parser into a NullPointerException, so a
            // successful Response never holds a null list.
            val data = JsonAPIParser.parsePaymentMethods(node)!!
            return Response(data)
        }
    }
}
