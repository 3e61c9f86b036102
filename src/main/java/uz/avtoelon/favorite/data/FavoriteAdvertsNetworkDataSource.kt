/*
 * Retrofit interface for the favorites endpoints: delete, paged load, merge and save of favorite
 * adverts. Each method returns an unexecuted Retrofit Call, so the caller decides whether to run
 * it synchronously or enqueue it. Every endpoint except delete puts the locale into its path.
 */
package uz.avtoelon.favorite.data

import kz.albevo.sdk.api.thinclient.data.models.ApiAdvertisementV2Response
import kz.albevo.sdk.api.thinclient.data.models.ApiDeleteFavoriteAdvertResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface FavoriteAdvertsNetworkDataSource {

    /**
     * Form encoding sends each id as a repeated field, e.g. [5, 7] becomes
     * identifiers[]=5&identifiers[]=7.
     */
    @FormUrlEncoded
    @POST("/favorites/delete")
    fun deleteFavoriteAdverts(
        @Field("identifiers[]") advertIds: List<Long>
    ): Call<ApiDeleteFavoriteAdvertResponse>

    /**
     * Called without offset and limit, it requests the first page with offset=0&limit=20.
     */
    @GET("/{locale}/favorites/all")
    fun loadFavoriteAdverts(
        @Path(value = "locale") locale: String,
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: Int = 20
    ): Call<ApiAdvertisementV2Response>

    @GET("/{locale}/favorites/merge")
    fun mergeFavoriteAdverts(
        @Path(value = "locale") locale: String,
    ): Call<ApiAdvertisementV2Response>

    @FormUrlEncoded
    @POST("/{locale}/favorites/save")
    fun saveFavoriteAdverts(
        @Path(value = "locale") locale: String,
        @Field("identifiers[]") advertIds: List<Long>
    ): Call<ApiAdvertisementV2Response>

}
