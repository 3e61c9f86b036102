/*
 * Looks up a Parameter by name through TorvilioApiClient, passing its nullable result straight
 * through.
 */
package uz.torvilio.analytics.data

import kz.albevo.sdk.api.models.Parameter
import uz.torvilio.data.TorvilioApiClient

class CategoryParameterDataSource(private val torvilioApiClient: TorvilioApiClient) {

    fun getParameter(paramName: String): Parameter? = torvilioApiClient.getParameter(paramName)
}
