/*
 * Specializes the shared user repository for this app's API user type. Migration does nothing.
 * Updating an old user fetches the current user with the stored credential, maps it to the SDK
 * User and saves it together with that credential. It then triggers the app's login action on the
 * UI context. Only the client, storage and mapper types are fixed here; the remaining constructor
 * arguments are forwarded to DefaultUserRepository.
 */
package uz.avtoelon.data

import android.annotation.SuppressLint
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kz.albevo.authentication.data.api.UserApiClient
import kz.albevo.authentication.data.api.UserAppClient
import kz.albevo.authentication.data.model.ApiUser
import kz.albevo.authentication.data.repositories.DefaultUserRepository
import kz.albevo.authentication.data.storage.AuthLocalDataSource
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.authentication.domain.model.Credential
import kz.albevo.authentication.mapper.ApiUserMapper
import kz.albevo.sdk.api.models.ApiCredential
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.util.Mapper
import kz.albevo.sdk.util.domain.global.application.Storage
import uz.avtoelon.auth.AuthenticationAppDelegate
import uz.avtoelon.data.mapper.SdkAuthUserMapper
import uz.avtoelon.data.model.AvtoelonApiUser

/**
 * The alias separates the authentication domain User from the SDK User imported above.
 */
private typealias Us = kz.albevo.authentication.domain.model.User

class AvtoelonUserRepository(
    private val userApiClient: UserApiClient<AvtoelonApiUser>,
    private val credentialStorage: CredentialStorage,
    private val userStorage: Storage<AvtoelonApiUser>,
    private val sdkUserMapper: Mapper<in AvtoelonApiUser, out User> = SdkAuthUserMapper(),
    apiUserMapper: Mapper<in ApiUser, out Us> = ApiUserMapper(),
    userAppClient: UserAppClient,
    authLocalDataSource: AuthLocalDataSource,
    private val uiContext: CoroutineContext = Dispatchers.Main,
    private val authDelegate: AuthenticationAppDelegate
): DefaultUserRepository<AvtoelonApiUser>(
    userApiClient,
    apiUserMapper,
    credentialStorage,
    userStorage,
    userAppClient,
    authLocalDataSource
) {

    override suspend fun migrate() {
        // nothing to migrate
    }

    @SuppressLint("CheckResult")
    override suspend fun updateOldUser() {
        // With no stored credential, or no user fetched for it, the method returns early, so
        // nothing is saved and no login action fires.
        val credential = credentialStorage.read() ?: return
        val oldApiUser = getApiUser(credential) ?: return
        val newSdkUser = sdkUserMapper.map(oldApiUser)
        // Saving happens before the login action is launched, so the action sees the updated SDK
        // user.
        User.saveUserCredential(newSdkUser, ApiCredential(credential.token, credential.userId))

        // The launch runs on uiContext (Main by default) in GlobalScope, and updateOldUser returns
        // without waiting for the login action to finish.
        GlobalScope.launch(uiContext) { authDelegate.onLoginAction(newSdkUser) }
    }

    private fun getApiUser(credential: Credential): AvtoelonApiUser? {
        return userApiClient.getCurrentUser(credential).result
    }

}
