/*
 * Fetches the advert total for one storage id: the data source builds a Retrofit call, the request
 * helper runs it, and the parsed count is wrapped in Response.Success.
 */
package uz.avtoelon.onboarding.data

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.onboarding.domain.repositories.OnboardingAdvertCountRepository
import uz.avtoelon.util.RetrofitRequestHelper

class DefaultOnboardingAdvertCountRepository(
    private val onboardingAdvertCountDataSource: OnboardingAdvertCountDataSource,
    private val retrofitRequestHelper: RetrofitRequestHelper
) : OnboardingAdvertCountRepository {


    override fun getCountAdvert(storageId: String): Response<Int, Exception> = try {
        val advertCountApiResult = onboardingAdvertCountDataSource.getAdvertCount(storageId)
        val advertCount = retrofitRequestHelper.makeRequest(advertCountApiResult)
        Response.Success(advertCount.advertCount)
    } catch (e: Exception) {
        // Any Exception from building or running the call is returned as Response.Error rather
        // than thrown.
        Response.Error(e)
    }
}
