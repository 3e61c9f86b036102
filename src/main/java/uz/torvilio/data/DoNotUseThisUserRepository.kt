package uz.torvilio.data

import kz.albevo.authentication.data.api.UserApiClient
import kz.albevo.authentication.data.api.UserAppClient
import kz.albevo.authentication.data.model.ApiUser
import kz.albevo.authentication.data.repositories.DefaultUserRepository
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.authentication.domain.model.User
import kz.albevo.authentication.mapper.ApiUserMapper
import kz.albevo.sdk.util.Mapper
import kz.albevo.sdk.util.domain.global.application.Storage

import uz.torvilio.data.model.TorvilioApiUser

/**
 * User repository that skips migration and old user updates.
 */
class DoNotUseThisUserRepository(
    userApiClient: UserApiClient<TorvilioApiUser>,
    credentialStorage: CredentialStorage,
    userStorage: Storage<TorvilioApiUser>,
    apiUserMapper: Mapper<ApiUser, User> = ApiUserMapper(),
    userAppClient: UserAppClient
) : DefaultUserRepository<TorvilioApiUser>(
    userApiClient,
    apiUserMapper,
    credentialStorage,
    userStorage,
    userAppClient
) {

    /**
     * No-op: unlike TorvilioUserRepository, a signed-in SDK user is never copied into the credential
     * storage here.
     */
    override suspend fun migrate() = Unit

    /**
     * No-op: the stored user is never written back to the SDK user and no login callback fires.
     */
    override suspend fun updateOldUser() = Unit

}
