/*
 * Serves user and phone-auth data from remote clients, keeping API users in a key-value storage
 * and mapping them to domain users on the way out. Almost every call first reads the saved
 * credential, which decides whether the current user is asked for and is passed to the phone-link
 * calls. Users are cached by the string form of their id. A successful phone-code reply is cached
 * by phone number, so repeat requests skip the network.
 */
package kz.albevo.authentication.data.repositories

import kz.albevo.authentication.data.api.UserApiClient
import kz.albevo.authentication.data.api.UserAppClient
import kz.albevo.authentication.data.model.ApiUser
import kz.albevo.authentication.data.storage.AuthLocalDataSource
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

/**
 * Базовая имплементация репозитория с [Credential],[ApiUser]
 */
abstract class DefaultUserRepository<T : ApiUser>(
    private val userApiClient: UserApiClient<T>,
    apiUserMapper: Mapper<in T, out User>,
    private val credentialStorage: CredentialStorage,
    private val userStorage: Storage<T>,
    private val userAppClient: UserAppClient,
    private val authLocalDataSource: AuthLocalDataSource
) : UserRepository {

    /**
     * The constructor takes a variance-widened mapper; the cast narrows it so that T values can be
     * passed in and User values taken out.
     */
    @Suppress("UNCHECKED_CAST")
    private val apiUserMapper = apiUserMapper as Mapper<T, User>

    override fun getUser(id: Long): Response<User> {
        val credential = credentialStorage.read()
        // When the requested id matches the stored credential's user, the credential-bearing call
        // is used; otherwise the plain lookup by id is used.
        val response = if (credential != null && credential.userId == id) {
            // is current user requested.
            userApiClient.getCurrentUser(credential)
        } else {
            userApiClient.getUser(id)
        }
        return if (response.result != null) {
            // Each fetched user is cached under the requested id, the other user's as well as the
            // current one.
            userStorage.write(id.toString(), response.result)
            Response(apiUserMapper.map(response.result))
        } else {
            Response(response.exception!!)
        }
    }

    override suspend fun getCurrentUser(isCached: Boolean): User? {
        // Locking on the repository instance makes the credential read, cache lookup and network
        // fetch run as one unit per caller.
        return synchronized(this) {
            val credential = credentialStorage.read()
            return@synchronized if (credential != null) {
                val user = if (isCached) {
                    // On a cache miss, the user is fetched and stored, so the next cached call for
                    // the same id returns it without a request.
                    userStorage.read(credential.userId.toString()) ?: requestCurrentUser(credential).also(::storeUser)
                } else {
                    requestCurrentUser(credential).also(::storeUser)
                }
                // A null is returned when there is no credential or when the fetch failed.
                user?.let(apiUserMapper::map)
            } else {
                null
            }
        }
    }

    override fun getCurrentUserSkipCache(): Response<User> {
        return credentialStorage.read()?.let {
            userApiClient.getCurrentUserSkipCache(it).let { response ->
                if (response.result != null) {
                    storeUser(response.result)
                    Response(apiUserMapper.map(response.result))
                } else {
                    Response(response.exception!!)
                }
            }
        } ?: Response(AuthenticationException("No credential found"))
    }

    override suspend fun requestCode(phoneNumber: String, linkUseCase: LinkPhoneType): Response<CodeAuthInfo> {
        // пытаемся найти ранее запрошенный код
        val storedCodeRequest = authLocalDataSource.getCachedAuthInfo(phoneNumber)
        // A cached entry is reused only if it is a CodeAuthInfo; otherwise a new code is
        // requested.
        return if (storedCodeRequest != null && storedCodeRequest is CodeAuthInfo) {
            Response(storedCodeRequest)
        } else { // если нет то запрашиваем
            userAppClient.getCodeAuthInfo(
                phoneNumber,
                credentialStorage.read(),
                linkUseCase
            ).also { requestCodeResponse ->
                requestCodeResponse.result?.let {
                    // Only a successful result is cached, keyed by phone number alone, so a later
                    // request for that number gets it whatever the linkUseCase.
                    authLocalDataSource.cacheAuthInfo(phoneNumber, it)
                }
            }
        }
    }

    /**
     * The credential is read fresh for each call and passed even when it is null.
     */
    override suspend fun linkPhoneNumber(phoneNumber: String, code: String, linkUseCase: LinkPhoneType) =
        userAppClient.confirmPhoneNumber(
            phoneNumber = phoneNumber,
            code = code,
            credential = credentialStorage.read(),
            type = linkUseCase
        )

    override suspend fun deletePhone(phone: Phone): Response<Boolean> {
        return userAppClient.deletePhone(phone, credentialStorage.read())
    }

    /**
     * Any failure becomes null and its exception is dropped.
     */
    private fun requestCurrentUser(credential: Credential): T? {
        return userApiClient.getCurrentUser(credential).result
    }

    /**
     * Пользователь которого приняли с Api сохраняем,
     * наружу он отдаётся только через маппер в другую сущность.
     * */
    private fun storeUser(user: T?) {
        // The key is the user's own userId, which is the key getCurrentUser reads through
        // credential.userId.
        user?.apply {
            userStorage.write(userId.toString(), user)
        }
    }
}
