/*
 * Extends the default user repository with two hooks that link it to the SDK user session. migrate
 * fills an empty credential storage from the SDK's signed-in user. It takes the token from that
 * user's credentials and the user record from the Torvilio API. updateOldUser works the other way:
 * it loads the current user with the stored credential, saves that user into the SDK, and notifies
 * the authentication delegate on the UI context.
 */
package uz.torvilio.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import kz.albevo.authentication.data.api.UserApiClient
import kz.albevo.authentication.data.api.UserAppClient
import kz.albevo.authentication.data.model.ApiUser
import kz.albevo.authentication.data.repositories.DefaultUserRepository
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.authentication.domain.model.Credential
import kz.albevo.authentication.mapper.ApiUserMapper
import kz.albevo.sdk.api.models.ApiCredential
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.util.Mapper
import kz.albevo.sdk.util.domain.global.application.Storage

import uz.torvilio.auth.AuthenticationAppDelegate
import uz.torvilio.data.api.TorvilioUserApiClient
import uz.torvilio.data.mapper.SdkAuthUserMapper
import uz.torvilio.data.model.TorvilioApiUser

import kotlin.coroutines.CoroutineContext

/**
 * The key in the SDK user's credentials map that holds the auth token.
 */
private const val X_AUTH_TOKEN = "X-AUTH-TOKEN"

class TorvilioUserRepository(
    private val userApiClient: UserApiClient<TorvilioApiUser>,
    private val credentialStorage: CredentialStorage,
    private val userStorage: Storage<TorvilioApiUser>,
    sdkUserMapper: Mapper<TorvilioApiUser, User> = SdkAuthUserMapper(),
    apiUserMapper: Mapper<ApiUser, kz.albevo.authentication.domain.model.User> = ApiUserMapper(),
    userAppClient: UserAppClient,
    private val uiContext: CoroutineContext = Dispatchers.Main,
    private val torvilioApiUserApiClient: TorvilioUserApiClient,
    private val authDelegate: AuthenticationAppDelegate
) : DefaultUserRepository<TorvilioApiUser>(
    userApiClient,
    apiUserMapper,
    credentialStorage,
    userStorage,
    userAppClient
) {

    private val sdkUserMapper: Mapper<TorvilioApiUser, User> = sdkUserMapper

    override suspend fun migrate() {
        val credential = credentialStorage.read()
        // Existing credentials take precedence, so migration runs only when the storage is empty.
        if (credential != null) return

        // If any piece is missing (no SDK user, no token, or no API user), migration stops without
        // writing anything.
        val currentSdkUser = User.getCurrentUser() ?: return
        val xAuthToken = currentSdkUser.credentials[X_AUTH_TOKEN] ?: return
        val torvilioApiUser = torvilioApiUserApiClient.getUser(currentSdkUser.email) ?: return
        val userId = torvilioApiUser.userId

        // The credential is written before the user, and the user is stored under its userId
        // converted to a string.
        credentialStorage.write(Credential(userId, xAuthToken))
        userStorage.write(userId.toString(), torvilioApiUser)
    }

    override suspend fun updateOldUser() {
        val credential = credentialStorage.read() ?: return
        // A null user means nothing is saved in the SDK and no login callback fires.
        getApiUser(credential)?.let { apiUser ->
            val mappedUser = sdkUserMapper.map(apiUser)
            User.saveUserCredential(mappedUser, ApiCredential(credential.token, credential.userId))
            // This is launched on GlobalScope, so updateOldUser returns without waiting for the
            // callback, and the callback is not tied to the caller's lifecycle.
            GlobalScope.launch(uiContext) {
                authDelegate.onLoginAction(mappedUser)
            }
        }
    }

    /**
     * This is not a suspend function, and updateOldUser treats a null result as no user being
     * available.
     */
    private fun getApiUser(credential: Credential): TorvilioApiUser? {
        return userApiClient.getCurrentUser(credential).result
    }
}
