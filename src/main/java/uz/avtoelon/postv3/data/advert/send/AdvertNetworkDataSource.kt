/*
 * Wraps the API client's create-advert and save-advert calls. Each reply is converted with
 * toNewResponse, and any thrown Exception is returned as Response.Error, so callers get a result
 * instead of an exception.
 */
package uz.avtoelon.postv3.data.advert.send

import kz.albevo.network.extension.toNewResponse
import kz.albevo.network.model.Auth
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.util.model.Response

import uz.avtoelon.data.AvtoelonApiClient

class AdvertNetworkDataSource(private val apiClient: AvtoelonApiClient) {

    fun postNewAdvert(categoryName: String): Response<Advertisement, Exception> {
        return try {
            val response = apiClient.postNewAdvert(categoryName)
            response.toNewResponse()
        } catch (exception: Exception) {
            Response.Error(exception)
        }
    }

    /**
     * storageId defaults to null, so callers that have none may omit it.
     */
    fun postSaveAdvert(
        advertId: Long,
        storageId: String? = null,
        selectedValues: Map<String, Any>
    ): Response<Advertisement, Exception> {
        return try {
            // If the current user is not an Auth, the cast throws a ClassCastException. It is
            // caught below and returned as an error, just like a failed request.
            val response = apiClient.postSaveAdvert(User.getCurrentUser() as Auth, storageId, advertId, selectedValues)
            response.toNewResponse()
        } catch (exception: Exception) {
            Response.Error(exception)
        }
    }
}
