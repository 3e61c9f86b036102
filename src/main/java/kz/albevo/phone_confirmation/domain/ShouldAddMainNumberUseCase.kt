package kz.albevo.phone_confirmation.domain

import kz.albevo.authentication.data.model.ApiUser
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.sdk.util.domain.global.application.Storage

/**
 * True when a user is signed in and the cached profile has no main phone yet.
 */
class ShouldAddMainNumberUseCase(
    private val credentialStorage: CredentialStorage,
    private val userStorage: Storage<ApiUser>
) {

    fun execute(): Boolean {
        val credential = credentialStorage.read() ?: return false
        val user = userStorage.read(credential.userId.toString()) ?: return false
        return user.mainPhone.isNullOrBlank()
    }
}
