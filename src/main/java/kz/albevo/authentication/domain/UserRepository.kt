/*
 * Declares the user data operations: migration, loading a given or the current user, deleting a
 * phone, and requesting a code and then linking a phone number with that code. Most of these are
 * suspend calls, and several return Response wrappers.
 */
package kz.albevo.authentication.domain

import kz.albevo.authentication.domain.model.CodeAuthInfo
import kz.albevo.authentication.domain.model.LinkPhoneType
import kz.albevo.authentication.domain.model.Phone
import kz.albevo.authentication.domain.model.User
import kz.albevo.network.model.Response

interface UserRepository {

    suspend fun migrate()

    suspend fun updateOldUser()

    /**
     * The default does nothing, so implementations without a cache need not override it.
     */
    fun clearCache() {

    }

    fun getUser(id: Long): Response<User>

    suspend fun getCurrentUser(isCached: Boolean = false): User?

    fun getCurrentUserSkipCache(): Response<User>

    /**
     * The default returns null, the same result as having no cached user.
     */
    fun getCachedCurrentUser(): User? = null

    suspend fun deletePhone(phone: Phone): Response<Boolean>

    suspend fun requestCode(phoneNumber: String, linkUseCase: LinkPhoneType): Response<CodeAuthInfo>

    suspend fun linkPhoneNumber(
        phoneNumber: String,
        code: String,
        linkUseCase: LinkPhoneType
    ): Response<Boolean>
}
