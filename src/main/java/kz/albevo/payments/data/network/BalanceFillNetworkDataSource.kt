package kz.albevo.payments.data.network

import kz.albevo.payments.data.models.ApiBalanceFillScreenData
import retrofit2.Call
import retrofit2.http.GET

/**
 * The balance fill screen's amounts, presets and bonuses.
 */
internal interface BalanceFillNetworkDataSource {

    @GET("/pay/mobile/getBalanceFillScreenData.json")
    fun getBalanceFillScreenData(): Call<ApiBalanceFillScreenData>
}
