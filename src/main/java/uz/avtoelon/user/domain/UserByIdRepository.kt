/*
 * A contract for fetching one user by id as a Response.
 */
package uz.avtoelon.user.domain

import kz.albevo.sdk.util.model.Response

import uz.avtoelon.user.domain.model.AvtoelonUser

interface UserByIdRepository {

    fun getUser(userId: Long): Response<AvtoelonUser, Exception>
}
