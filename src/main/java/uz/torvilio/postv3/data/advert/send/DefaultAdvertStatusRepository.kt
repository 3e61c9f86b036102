/*
 * Sets one status name to one status value on a stored advert through APIClient.postSetStatus,
 * which takes storageId before advertId, and returns the updated Advertisement or any thrown
 * exception as Response.Error.
 */
package uz.torvilio.postv3.data.advert.send

import kz.albevo.network.extension.toNewResponse
import kz.albevo.sdk.api.APIClient
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.util.model.Response
import uz.torvilio.postv3.domain.repository.AdvertStatusRepository

class DefaultAdvertStatusRepository(
    private val apiClient: APIClient
) : AdvertStatusRepository {
    override fun setStatus(
        advertId: Long,
        storageId: String,
        statusName: Advertisement.StatusName,
        statusValue: Advertisement.StatusValue
    ): Response<Advertisement, Exception> =
        try {
            apiClient.postSetStatus(storageId, advertId, statusName, statusValue).toNewResponse()
        } catch (e: Exception) {
            Response.Error(e)
        }
}
