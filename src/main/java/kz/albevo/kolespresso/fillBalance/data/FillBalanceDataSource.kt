/*
 * Declares the Retrofit endpoint that changes a user's balance, sending email and amount as query
 * parameters.
 */
package kz.albevo.kolespresso.fillBalance.data

import kz.albevo.kolespresso.fillBalance.data.model.FillBalanceResponse

import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Query

interface FillBalanceDataSource {
    /**
     * Returns an unexecuted Call; the caller chooses how to run it.
     */
    @POST("/v1/user/changeBalance.json")
    fun fillBalance(@Query("email") email: String, @Query("amount") amount: String): Call<FillBalanceResponse>
}
