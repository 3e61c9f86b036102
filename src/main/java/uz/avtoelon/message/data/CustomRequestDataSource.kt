/*
 * Retrofit interface that posts to a URL chosen per call through @Url, either with no body or with
 * a string-to-string map as the body.
 */
package uz.avtoelon.message.data

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url
import uz.avtoelon.message.data.model.ApiResponse

interface CustomRequestDataSource {

    @POST
    fun sendCustomRequest(@Url url: String?): Call<ApiResponse>

    @POST
    fun sendCustomRequest(
        @Url url: String?,
        @Body parameters: Map<String, @JvmSuppressWildcards String>?
    ): Call<ApiResponse>
}
