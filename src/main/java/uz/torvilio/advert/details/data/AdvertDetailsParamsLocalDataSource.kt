/*
 * Passes parameter-list and category lookups for a category id to the API client.
 */
package uz.torvilio.advert.details.data

import kz.albevo.sdk.api.APIClient

class AdvertDetailsParamsLocalDataSource(private val apiClient: APIClient) {

    fun getParameters(categoryId: Long) = apiClient.getParameterList(categoryId, 3)

    fun getCategory(categoryId: Long) = apiClient.getCategory(categoryId)
}
