package kz.albevo.payments.data.network

import kz.albevo.payments.data.models.ApiInAppOrder
import kz.albevo.payments.data.models.InAppGoogleCreateRequestData
import kz.albevo.payments.data.models.InAppGoogleProcessRequestData
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Google Play orders on the pay endpoint: created before the purchase flow, processed (checked
 * and credited) after it.
 */
internal interface InAppPurchaseNetworkDataSource {

    @POST("google/create")
    fun payGoogleCreate(@Body requestData: InAppGoogleCreateRequestData): Call<ApiInAppOrder>

    @POST("google/process")
    fun payGoogleProcess(@Body requestData: InAppGoogleProcessRequestData): Call<ResponseBody>
}
