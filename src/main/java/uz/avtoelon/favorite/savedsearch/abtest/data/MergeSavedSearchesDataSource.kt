/*
 * Retrofit GET that triggers the saved-search merge and expects no body.
 */
package uz.avtoelon.favorite.savedsearch.abtest.data

import retrofit2.Call
import retrofit2.http.GET

interface MergeSavedSearchesDataSource {

    @GET("/search-queries/merge")
    fun mergeSavedSearches(): Call<Unit>
}
