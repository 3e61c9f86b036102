/*
 * Data source that runs the advert-count call synchronously and wraps either the converted reply
 * or any thrown exception in a Response.
 */
package uz.avtoelon.cabinet.data

import kz.albevo.sdk.util.model.Response

import uz.avtoelon.cabinet.data.model.ApiUserAdvertsCountResponse
import uz.avtoelon.extensions.asNewResponse

class UserAdvertsCountDataSource(private val apiClient: UserAdvertsCountApiService) {
    fun getUserAdvertsCount(): Response<ApiUserAdvertsCountResponse, Exception> {
        return try {
            // Unlike the list and states sources, this one calls asNewResponse without an
            // ExceptionFactory.
            apiClient.getUserAdvertsCount().execute().asNewResponse()
        } catch (exception: Exception) {
            Response.Error(exception)
        }
    }
}
