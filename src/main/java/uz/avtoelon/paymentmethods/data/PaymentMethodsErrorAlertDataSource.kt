/*
 * Retrofit interface that posts a form of arbitrary key-value pairs to the provider loading error
 * endpoint.
 */
package uz.avtoelon.paymentmethods.data

import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Retrofit Service to work with Backend
 */
interface PaymentMethodsErrorAlertDataSource {

    /**
     * JvmSuppressWildcards keeps the value type as Any rather than a wildcard, which Retrofit
     * requires for parameter types.
     */
    @FormUrlEncoded
    @POST("/pay/mobile/saveProviderLoadingError.json")
    fun sendAlert(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Call<Unit>
}
