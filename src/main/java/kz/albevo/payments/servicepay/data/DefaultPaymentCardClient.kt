/*
 * Builds a new Retrofit card payment API for each host, all sharing one OkHttp client and parsing
 * replies with Jackson.
 */
package kz.albevo.payments.servicepay.data

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

class DefaultPaymentCardClient(private val okHttpClient: OkHttpClient) : PaymentCardClient {

    /**
     * Retrofit rejects a base URL without a trailing slash, so one is added to the host.
     */
    override fun createService(host: String): PaymentNetworkDataSource =
        Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl("$host/")
            .addConverterFactory(JacksonConverterFactory.create())
            .build()
            .create(PaymentNetworkDataSource::class.java)
}
