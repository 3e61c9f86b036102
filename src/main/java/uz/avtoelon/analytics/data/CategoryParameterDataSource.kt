/*
 * Looks up a parameter definition by name through the app's API client.
 */
package uz.avtoelon.analytics.data

import kz.albevo.sdk.api.models.Parameter
import uz.avtoelon.data.AvtoelonApiClient

class CategoryParameterDataSource(
    private val avtoelonApiClient: AvtoelonApiClient
) {

    fun getParameter(paramName: String): Parameter? {
        return this.avtoelonApiClient.getParameter(paramName)
    }
}
