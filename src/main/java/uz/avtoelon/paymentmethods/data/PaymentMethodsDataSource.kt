/*
 * Retrofit interface for the payment HTTP endpoints. Two GET calls look up the available payment
 * methods, one for an advert and one for the cabinet. Another GET follows a redirect URL and
 * returns an app link, and the remaining calls list, charge and delete saved cards. Each method
 * returns a Retrofit Call that has not run yet, so the caller decides whether to execute it
 * synchronously or enqueue it.
 */
package uz.avtoelon.paymentmethods.data

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import uz.avtoelon.paymentmethods.data.models.ApiCardPaymentResponse
import uz.avtoelon.paymentmethods.data.models.ApiPaymentMethods
import uz.avtoelon.paymentmethods.data.models.ApiSettingsCardDeleteResponse
import uz.avtoelon.paymentmethods.data.models.ApiSettingsCardListResponse
import uz.avtoelon.paymentmethods.data.models.ThirdPartyAppLinkResponse

/**
 * Retrofit Service to work with PaymentMethods API
 */
interface PaymentMethodsDataSource {

    /**
     * Retrofit leaves null query values out of the request and sends appNames as one repeated
     * apps[] parameter per element.
     */
    @GET("/pay/mobile/getAdvertPaymentMethods.json")
    fun getAdvertPaymentMethods(
        @Header("X-APP-LANGUAGE") language: String,

        @Query("id") id: Long?,
        @Query("storage") storage: String?,
        @Query("service") service: String?,

        @Query("apps[]") appNames: List<String>?,
        @Query("segment") analyticsSegment: String?,
    ): Call<ApiPaymentMethods>

    /**
     * Returns the same response type as the advert lookup, so both results can go through one
     * mapper; amount is dropped from the query when null.
     */
    @GET("/pay/mobile/getCabinetPaymentMethods.json")
    fun getCabinetPaymentMethods(
        @Header("X-APP-LANGUAGE") language: String,

        @Query("apps[]") appNames: List<String>?,
        @Query("segment") analyticsSegment: String?,
        @Query("amount") amount: Long?
    ): Call<ApiPaymentMethods>

    @GET
    fun getNativeAppDeeplink(@Url appRedirectUrl: String): Call<ThirdPartyAppLinkResponse>

    @GET("/pay/v1/user/getUserCards.json")
    fun getUserSavedCards(): Call<ApiSettingsCardListResponse>

    /**
     * Sent as a form body; identifiers[] takes a single Long here, so exactly one such field is
     * posted.
     */
    @FormUrlEncoded
    @POST("/pay/pay-me-credit-card/process.json")
    fun payViaCard(
        @Field("cardId") cardId: Long,
        @Field("service") service: String,
        @Field("storage") storage: String,
        @Field("amount") amount: Long,
        @Field("identifiers[]") identifiers: Long
    ): Call<ApiCardPaymentResponse>

    @FormUrlEncoded
    @POST("/pay/v1/user/deleteUserCard.json")
    fun deleteUserSavedCard(
        @Field("cardId") cardId: Long
    ): Call<ApiSettingsCardDeleteResponse>
}
