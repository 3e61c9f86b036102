/*
 * Sets one status name/value pair on an advert through the API client. The client's reply is
 * converted with toNewResponse, and any thrown Exception is returned as Response.Error rather than
 * propagated.
 */
package uz.avtoelon.postv3.data.advert.send

import kz.albevo.network.extension.toNewResponse
import kz.albevo.sdk.api.APIClient
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.util.model.Response

import uz.avtoelon.postv3.domain.repository.AdvertStatusRepository

class DefaultAdvertStatusRepository(private val apiClient: APIClient) : AdvertStatusRepository {

    override fun setStatus(
        advertId: Long,
        storageId: String,
        statusName: Advertisement.StatusName,
        statusValue: Advertisement.StatusValue,
    ): Response<Advertisement, Exception> {
        return try {
            // The client takes storageId before advertId, the reverse of this method's parameter
            // order.
            val response = apiClient.postSetStatus(storageId,advertId,statusName,statusValue)
            response.toNewResponse()
        } catch (exception: Exception) {
            Response.Error(exception)
        }
    }
}
