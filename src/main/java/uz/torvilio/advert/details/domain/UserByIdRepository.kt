/*
 * Contract to look up a User by numeric id, yielding the user or an Exception.
 */
package uz.torvilio.advert.details.domain

import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.util.model.Response

interface UserByIdRepository {
    fun getUser(userId: Long): Response<User, Exception>
}
