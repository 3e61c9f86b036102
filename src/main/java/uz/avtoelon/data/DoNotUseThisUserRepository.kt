/*
 * Subclasses the shared user repository for the app's API user type, with migrate and
 * updateOldUser doing nothing, so only behavior inherited from DefaultUserRepository applies.
 * Unlike AvtoelonUserRepository, it takes no SDK mapper, UI context or auth delegate. Every
 * constructor argument is forwarded unchanged to the parent.
 */
package uz.avtoelon.data

import kz.albevo.authentication.data.api.UserApiClient
import kz.albevo.authentication.data.api.UserAppClient
import kz.albevo.authentication.data.model.ApiUser
import kz.albevo.authentication.data.repositories.DefaultUserRepository
import kz.albevo.authentication.data.storage.AuthLocalDataSource
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.authentication.domain.model.User
import kz.albevo.authentication.mapper.ApiUserMapper
import kz.albevo.sdk.util.Mapper
import kz.albevo.sdk.util.domain.global.application.Storage
import uz.avtoelon.data.model.AvtoelonApiUser

class DoNotUseThisUserRepository(
    userApiClient: UserApiClient<AvtoelonApiUser>,
    credentialStorage: CredentialStorage,
    userStorage: Storage<AvtoelonApiUser>,
    apiUserMapper: Mapper<in ApiUser, out User> = ApiUserMapper(),
    userAppClient: UserAppClient,
    authLocalDataSource: AuthLocalDataSource
): DefaultUserRepository<AvtoelonApiUser>(
    userApiClient,
    apiUserMapper,
    credentialStorage,
    userStorage,
    userAppClient,
    authLocalDataSource
) {

    override suspend fun migrate() {
        // not implemented
    }

    /**
     * The stored user is left as it is: no refetch, save or login action happens.
     */
    override suspend fun updateOldUser() {
        // not implemented
    }

}
