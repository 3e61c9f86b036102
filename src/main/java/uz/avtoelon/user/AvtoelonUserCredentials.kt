/*
 * Supplies the current user's identifiers for the UserCredentials contract: a local id from the
 * user repository, a cached id from credential storage, and the installation phone id. Every call
 * reads its source again, and this class stores no state of its own.
 */
package uz.avtoelon.user

import java.util.Locale

import kotlinx.coroutines.runBlocking

import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.authentication.domain.model.User
import kz.albevo.domain.UserCredentials
import kz.albevo.network.model.InstallationId

import uz.avtoelon.data.DoNotUseThisUserRepository

internal class AvtoelonUserCredentials(
    private val credentialStorage: CredentialStorage,
    private val userRepository: DoNotUseThisUserRepository,
    private val installationId: InstallationId,
) : UserCredentials {

    override fun localUserId(): Long? {
        return loadLocalUser()?.localId
    }

    override fun cachedUserId(): Long? {
        return credentialStorage.read()?.userId
    }

    override fun phoneId(): String {
        // Locale.ROOT keeps the uppercasing the same whatever the device locale is.
        return installationId.phoneId.uppercase(Locale.ROOT)
    }

    private fun loadLocalUser(): User? {
        // runBlocking blocks the calling thread until the repository lookup finishes.
        return runBlocking {
            userRepository.getCurrentUser(isCached = true)
        }
    }

}
