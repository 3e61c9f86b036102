/*
 * Declares the Retrofit calls for user events. Saving sends the event name as a query parameter,
 * and the extra queries map goes out as given, with no further encoding. Reading puts the locale
 * and event into the path.
 */
package uz.avtoelon.userevents.data

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface UserEventsDataSource {

    @POST("userEvents/save")
    fun saveUserEvent(
        @Query("event") event: String,
        @QueryMap(encoded = true) queries: Map<String, String>
    ): Call<ResponseBody>

    @GET("{locale}/userEvents/{event}")
    fun getUserEvent(
        @Path("locale") locale: String,
        @Path("event") event: String
    ): Call<ResponseBody>
}
