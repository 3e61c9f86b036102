/*
 * Retrofit interface that fetches search-filter parameters for one category.
 */
package uz.avtoelon.searchv2.data.datasource

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import uz.avtoelon.searchv2.data.model.ApiSearchFilterParametersResponse

private const val CAT_ID_PATH_KEY = "catId"

interface SearchFilterParametersNetworkDataSource {

    /**
     * The leading slash resolves the path from the host root. Category 7 requests /filter/7.
     */
    @GET("/filter/{$CAT_ID_PATH_KEY}")
    fun loadParameters(@Path(CAT_ID_PATH_KEY) categoryId: Long): Call<ApiSearchFilterParametersResponse>
}
