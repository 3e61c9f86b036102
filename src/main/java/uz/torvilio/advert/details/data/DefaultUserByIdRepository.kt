/*
 * Fetches a user by id through the API client and wraps the result in Success. Any Exception the
 * call throws is returned as an Error instead of propagating.
 */
package uz.torvilio.advert.details.data

import kz.albevo.sdk.api.APIClient
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.util.model.Response
import uz.torvilio.advert.details.domain.UserByIdRepository

internal class DefaultUserByIdRepository(
    private val apiClient: APIClient
) : UserByIdRepository {

    override fun getUser(userId: Long): Response<User, Exception> {
        return try {
            Response.Success(apiClient.getUser(userId))
        } catch (e: Exception) {
            Response.Error(e)
        }
    }
}
