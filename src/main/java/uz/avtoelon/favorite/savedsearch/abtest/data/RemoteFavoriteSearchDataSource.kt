/*
 * Retrofit endpoints for listing, saving, deleting and editing saved searches. Save and edit send
 * a free-form map as the JSON body. @JvmSuppressWildcards keeps that parameter as Map<String, Any>
 * for Retrofit instead of a wildcard type. All three write calls expect ApiSaveSearchResponse,
 * which DefaultFavoriteSearchResponseMapper turns into a domain result.
 */
package uz.avtoelon.favorite.savedsearch.abtest.data

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import uz.avtoelon.favorite.savedsearch.abtest.data.model.ApiFavoriteSearchListData
import uz.avtoelon.favorite.savedsearch.abtest.data.model.ApiSaveSearchResponse

interface RemoteFavoriteSearchDataSource {

    @GET("/search-queries")
    fun getFavoriteSearches(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): Call<ApiFavoriteSearchListData>

    @POST("/search-queries/save")
    fun saveFavoriteSearch(@Body favoriteSearch: @JvmSuppressWildcards Map<String, Any>): Call<ApiSaveSearchResponse>

    /**
     * The id here is the builder's searchQueryId, as passed by DefaultFavoriteSearchesRepository.
     */
    @DELETE("/search-queries/delete/{id}")
    fun deleteFavoriteSearch(@Path("id") searchId: Int): Call<ApiSaveSearchResponse>

    @POST("/search-queries/edit/{id}")
    fun editFavoriteSearch(
        @Path("id") id: Int,
        @Body notifications: @JvmSuppressWildcards Map<String, Any>
    ): Call<ApiSaveSearchResponse>
}
