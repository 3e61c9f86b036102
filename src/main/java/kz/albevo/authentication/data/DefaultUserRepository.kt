/*
 * Base repository for users whose API model is T. It fetches users through UserApiClient, caches
 * the raw API objects in a Storage keyed by user id as a string, and maps them to the domain User.
 * The stored credential decides whether the current-user or the general user endpoint is used.
 * Phone deletion, phone linking and code requests pass the stored credential to UserAppClient.
 */
package kz.albevo.authentication.data

import kz.albevo.authentication.data.api.UserApiClient
import kz.albevo.authentication.data.api.UserAppClient
import kz.albevo.authentication.data.model.ApiUser
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.authentication.domain.UserRepository
import kz.albevo.authentication.domain.model.CodeAuthInfo
import kz.albevo.authentication.domain.model.Credential
import kz.albevo.authentication.domain.model.LinkPhoneType
import kz.albevo.authentication.domain.model.Phone
import kz.albevo.authentication.domain.model.User
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.model.Response
import kz.albevo.sdk.util.Mapper
import kz.albevo.sdk.util.domain.global.application.Storage

abstract class DefaultUserRepository<T : ApiUser>(
    private val userApiClient: UserApiClient<T>,
    private val apiUserMapper: Mapper<T, User>,
    private val credentialStorage: CredentialStorage,
    private val userStorage: Storage<T>,
    private val userAppClient: UserAppClient
) : UserRepository {

    /**
     * Uses the credentialed current-user call when the id belongs to the stored credential, and
     * the plain lookup otherwise.
     */
    override fun getUser(id: Long): Response<User> {
        val credential = credentialStorage.read()
        val response = if (credential != null && credential.userId == id) {
            userApiClient.getCurrentUser(credential)
        } else {
            userApiClient.getUser(id)
        }

        response.result?.let {
            // Caches the API object under the requested id before mapping it.
            userStorage.write(id.toString(), it)

            return Response(apiUserMapper.map(it))
        }

        // Assumes a response without a result carries an exception, and throws
        // NullPointerException if it carries neither.
        return Response(response.exception!!)
    }

    @Synchronized
    override suspend fun getCurrentUser(isCached: Boolean): User? {
        val credential = credentialStorage.read() ?: return null
        // When isCached is set, the cache entry for the credential's user id is tried first. On a
        // miss, or when isCached is false, the network is asked and any non-null result is cached.
        // The method returns null when there is no credential or the request yields no result.
        val apiUser = if (isCached) {
            userStorage.read(credential.userId.toString())
                ?: requestCurrentUser(credential).also { storeUser(it) }
        } else {
            requestCurrentUser(credential).also { storeUser(it) }
        }

        return apiUser?.let { apiUserMapper.map(it) }
    }

    /**
     * Returns an AuthenticationException response without any network call when no credential is
     * stored.
     */
    override fun getCurrentUserSkipCache(): Response<User> {
        val credential = credentialStorage.read()
            ?: return Response(AuthenticationException("No credential found"))

        // The returns inside these inline lambdas exit getCurrentUserSkipCache itself.
        userApiClient.getCurrentUserSkipCache(credential).also {
            it.result?.run {
                storeUser(this)
                return Response(apiUserMapper.map(this))
            }

            return Response(it.exception!!)
        }
    }

    override suspend fun changePassword(password: String, credential: Credential): Response<Boolean> {
        return userApiClient.changePassword(password, credential)
    }

    override suspend fun deletePhone(phone: Phone): Response<Boolean> {
        // The credential may be null here and is passed through unchanged.
        val credential = credentialStorage.read()
        return userAppClient.deletePhone(phone, credential)
    }

    override suspend fun linkPhoneNumber(phoneNumber: String, code: String, linkUseCase: LinkPhoneType): Response<Boolean> =
        userAppClient.confirmPhoneNumber(phoneNumber, code, credentialStorage.read(), linkUseCase)

    override suspend fun requestCode(phoneNumber: String, linkUseCase: LinkPhoneType): Response<CodeAuthInfo> =
        userAppClient.getCodeAuthInfo(phoneNumber, credentialStorage.read(), linkUseCase)

    private fun requestCurrentUser(credential: Credential): T? = userApiClient.getCurrentUser(credential).result

    private fun storeUser(apiUser: T?) {
        // The cache key comes from the user's own userId, not from the credential, and a null user
        // writes nothing.
        apiUser?.run { userStorage.write(userId.toString(), apiUser) }
    }
}
