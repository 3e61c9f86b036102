/*
 * Retrofit endpoint for the city-or-region screen data, with the locale in the path and the
 * category id as a query parameter.
 */
package uz.avtoelon.postv3.data.parameters

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import uz.avtoelon.postv3.data.model.PostCityOrRegionApiModel

interface PostCityOrRegionNetworkDataSource {

    @GET("/{locale}/advert-create/screens/regions")
    fun getCityOrRegion(@Path("locale") locale: String, @Query("category_id") catId: Long): Call<PostCityOrRegionApiModel>
}
