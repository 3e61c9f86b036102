/*
 * Retrofit declaration of the GET request that returns the preset top-up amounts.
 */
package uz.avtoelon.balancetopup.data

import retrofit2.Call
import retrofit2.http.GET
import uz.avtoelon.balancetopup.data.model.BalanceTopUpPriceOptionsApiData

interface BalanceTopUpPriceOptionsDataSource {

    @GET("/pay/mobile/getCabinetFillPresetPrices.json")
    fun getPriceOptions(): Call<BalanceTopUpPriceOptionsApiData>
}
