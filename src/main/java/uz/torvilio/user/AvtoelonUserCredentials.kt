/*
 * Supplies identity values from three sources: the local user loaded from the repository, the user
 * id in stored credentials, and the installation's phone id.
 */
package uz.torvilio.user

import java.util.Locale

import kotlinx.coroutines.runBlocking

import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.authentication.domain.model.Credential
import kz.albevo.authentication.domain.model.User
import kz.albevo.domain.UserCredentials
import kz.albevo.network.model.InstallationId

import uz.torvilio.data.DoNotUseThisUserRepository

class AvtoelonUserCredentials(
    private val credentialStorage: CredentialStorage,
    private val userRepository: DoNotUseThisUserRepository,
    private val installationId: InstallationId
) : UserCredentials {

    /**
     * Returns null when the repository has no current user. Because of the blocking load, calling
     * this on the main thread stalls it.
     */
    override fun localUserId(): Long? {
        return loadLocalUser()?.localId
    }

    // Blocks the calling thread until the current user is loaded.
    private fun loadLocalUser(): User? = runBlocking { userRepository.getCurrentUser(true) }

    /**
     * Reads storage on every call and yields null when no credential is stored.
     */
    override fun cachedUserId(): Long? {
        val credential: Credential? = credentialStorage.read()
        return credential?.userId
    }

    /**
     * Locale.ROOT keeps the uppercasing independent of the device language.
     */
    override fun phoneId(): String {
        return installationId.phoneId.toUpperCase(Locale.ROOT)
    }
}
