/*
 * Builds an unexecuted Retrofit GET to advert search, sending storageId as a query parameter.
 */
package uz.avtoelon.onboarding.data

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface OnboardingAdvertCountDataSource {

    @GET("/v1/adverts/search.json")
    fun getAdvertCount(@Query("storageId") storageId: String): Call<OnboardingAdvertCount>
}
