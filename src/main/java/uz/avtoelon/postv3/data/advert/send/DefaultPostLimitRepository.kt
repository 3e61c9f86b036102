/*
 * Asks the server, through APIClient, whether posting in a category with the given phone numbers
 * goes over the free limit, and turns the reply or any thrown exception into a Response.
 */
package uz.avtoelon.postv3.data.advert.send

import kz.albevo.network.extension.toNewResponse
import kz.albevo.sdk.api.APIClient
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.postv3.domain.repository.PostLimitRepository

class DefaultPostLimitRepository(
    private val apiClient: APIClient,
) : PostLimitRepository {
    /**
     * Only categoryId and phones come from the caller; the boolean result is whatever
     * toNewResponse makes of the raw API reply.
     */
    override fun isFreeLimitExceeded(
        categoryId: Long,
        phones: List<String>
    ): Response<Boolean, Exception> =
        try {
            // Region, year and mark are always left out here. Exceptions are returned as Response.Error.
            apiClient.postIsFreeLimitExceeded(
                categoryId,
                phones,
                APIClient.PARAMETER_FALLBACK_INT,
                APIClient.PARAMETER_FALLBACK_INT,
                APIClient.PARAMETER_FALLBACK_INT
            ).toNewResponse()
        } catch (e: Exception) {
            Response.Error(e)
        }
}
