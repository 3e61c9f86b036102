package kz.albevo.payments.servicepay.data

import kz.albevo.payments.domain.models.PaymentResult
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * The payment provider's page for a card payment, on the host of the payment link.
 */
interface PaymentNetworkDataSource {

    @GET("{paymentId}")
    fun makeCardPayment(
        @Path(value = "paymentId", encoded = true) paymentId: String,
        @QueryMap queryParameters: Map<String, String>
    ): Call<PaymentResult>
}
