/*
 * Gives the signed-in user's id as text. It returns Error when there are no stored credentials or
 * the stored credentials have no user id.
 */
package kz.albevo.devoptions.identifiers.data

import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.devoptions.identifiers.domain.repository.UserGlobalIdRepository
import kz.albevo.sdk.util.model.Response

class DefaultUserGlobalIDRepository(
    private val credentialStorage: CredentialStorage,
) : UserGlobalIdRepository {

    override fun getUserGlobalID(): Response<String, Exception> {
        val userId = credentialStorage.read()?.userId
        // The id is turned into a String, so callers get the same Response<String> shape as the
        // other identifiers.
        return if (userId == null) Response.Error(Exception("User is not signed in")) else Response.Success(userId.toString())
    }
}
