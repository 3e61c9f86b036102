/*
 * Wraps the SDK client to read a category and its parameter list by category id.
 */
package uz.avtoelon.advert.details.data

import kz.albevo.sdk.api.APIClient
import kz.albevo.sdk.api.models.Category
import kz.albevo.sdk.api.models.Parameter

class AdvertDetailsParamsLocalDataSource(private val apiClient: APIClient) {

    /**
     * Always passes 3 as the second argument.
     */
    fun getParameters(categoryId: Long): List<Parameter> =
        apiClient.getParameterList(categoryId, 3)

    fun getCategory(categoryId: Long): Category? = apiClient.getCategory(categoryId)
}
