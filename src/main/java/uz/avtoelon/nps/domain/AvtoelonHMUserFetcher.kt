/*
 * Supplies phone number and user id as strings for HMUserFetcher, taking the phone from an
 * uncached user lookup and the id from stored credentials.
 */
package uz.avtoelon.nps.domain

import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.authentication.domain.UserRepository
import kz.albevo.npsavtoelon.domain.HMUserFetcher

private const val NO_PHONE = ""

class AvtoelonHMUserFetcher(
    private val userRepository: UserRepository,
    private val credentialStorage: CredentialStorage
) : HMUserFetcher {

    override suspend fun getPhone(): String = run {
        val user = userRepository.getCurrentUser(isCached = false)

        // Only the first phone counts; a missing user, missing phones or empty list yields
        // NO_PHONE.
        return@run user?.phones?.firstOrNull()?.number ?: NO_PHONE
    }

    override suspend fun getUserGlobalId(): String = run {
        // Empty when no credentials are stored.
        credentialStorage.read()?.userId?.toString().orEmpty()
    }
}
