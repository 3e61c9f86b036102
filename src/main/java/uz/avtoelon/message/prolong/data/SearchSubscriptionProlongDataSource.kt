/*
 * Retrofit GET that prolongs a saved search, with its id in the path. The path has no leading
 * slash, so it resolves against the base URL's path.
 */
package uz.avtoelon.message.prolong.data

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import uz.avtoelon.message.prolong.data.model.ApiFavoriteSearchResponse

interface SearchSubscriptionProlongDataSource {
    @GET("savedSearch/prolong/{searchId}")
    fun sendProlongRequest(
        @Path("searchId") searchId: Long
    ) : Call<ApiFavoriteSearchResponse>
}
