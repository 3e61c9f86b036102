/*
 * Retrofit interface: a POST without a body whose response is parsed into ApiResponse.
 */
package kz.albevo.account.remove.data.api

import kz.albevo.account.remove.data.model.ApiResponse
import retrofit2.Call
import retrofit2.http.POST

interface AccountRemoveApiClient {

    @POST("/v1/user/remove.json")
    fun removeAccount(): Call<ApiResponse>
}
