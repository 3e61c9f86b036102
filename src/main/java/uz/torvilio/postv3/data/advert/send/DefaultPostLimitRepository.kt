package uz.torvilio.postv3.data.advert.send

import kz.albevo.network.extension.toNewResponse
import kz.albevo.sdk.api.APIClient
import kz.albevo.sdk.util.model.Response
import uz.torvilio.postv3.domain.repository.PostLimitRepository

class DefaultPostLimitRepository(
    private val apiClient: APIClient,
) : PostLimitRepository {
    override fun isFreeLimitExceeded(
        categoryId: Long,
        phones: List<String>
    ): Response<Boolean, Exception> =
        try {
            // The third argument is always null here. Exceptions are returned as Response.Error.
            apiClient.postIsFreeLimitExceeded(categoryId, phones, null).toNewResponse()
        } catch (e: Exception) {
            Response.Error(e)
        }
}
