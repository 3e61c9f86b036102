/*
 * Retrofit interface for the similar-adverts endpoint; the returned Call sends nothing until it is
 * executed or enqueued.
 */
package uz.avtoelon.advert.details.similar.data

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import uz.avtoelon.advert.details.similar.data.model.SimilarAdvertsApiData

interface SimilarAdvertsDataSource {

    /**
     * The locale and advert id fill the path, while limit, withRegion and currency go into the
     * query.
     */
    @GET("/v2/{locale}/similar/{id}")
    fun getSimilarAdverts(
        @Path("locale") locale: String,
        @Path("id") advertId: Long,
        @Query("limit") limit: Int,
        @Query("withRegion") withRegion: String,
        @Query("currency") currency: String
    ): Call<SimilarAdvertsApiData>
}
