/*
 * Wraps the two advert requests on TorvilioApiClient, creating a new advert for a category and
 * saving selected values into an existing one, and returns each reply through toNewResponse, or
 * any thrown exception as Response.Error.
 */
package uz.torvilio.postv3.data.advert.send

import kz.albevo.network.extension.toNewResponse
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.util.model.Response
import uz.torvilio.data.TorvilioApiClient

class AdvertNetworkDataSource(
    private val apiClient: TorvilioApiClient
) {
    fun postNewAdvert(categoryName: String): Response<Advertisement, Exception> =
        try {
            apiClient.postNewAdvert(categoryName).toNewResponse()
        } catch (e: Exception) {
            Response.Error(e)
        }

    fun postSaveAdvert(
        advertId: Long,
        storageId: String,
        selectedValues: Map<String, Any?>
    ): Response<Advertisement, Exception> =
        try {
            // The current user is fetched at call time, and storageId goes before advertId, unlike
            // this method's own parameters.
            apiClient.postSaveAdvert(
                User.getCurrentUser(),
                storageId,
                advertId,
                selectedValues
            ).toNewResponse()
        } catch (e: Exception) {
            Response.Error(e)
        }
}
