/*
 * Declares the Retrofit endpoint that fetches one page of a dealer's data, with locale and dealer
 * id as path segments.
 */
package uz.avtoelon.dealer.data

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import uz.avtoelon.dealer.data.model.DealerPageApiData

interface DealerPageDataSource {

    /**
     * limit and offset are sent as query parameters to page through results.
     */
    @GET("{locale}/dealer/{dealerId}")
    fun getDealerPageData(
        @Path("locale") locale: String,
        @Path("dealerId") dealerId: Int,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): Call<DealerPageApiData>
}
