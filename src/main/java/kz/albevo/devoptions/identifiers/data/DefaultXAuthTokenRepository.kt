/*
 * Reads the auth token from stored credentials. It returns Error when there are no credentials or
 * the credentials have no token.
 */
package kz.albevo.devoptions.identifiers.data

import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.devoptions.identifiers.domain.repository.XAuthTokenRepository
import kz.albevo.sdk.util.model.Response

class DefaultXAuthTokenRepository(
    private val credentialStorage: CredentialStorage,
) : XAuthTokenRepository {

    override fun getXAuthToken(): Response<String, Exception> {
        val token = credentialStorage.read()?.token
        // An empty token is not null, so it is returned as Success.
        return if (token == null) Response.Error(Exception("User is not signed in")) else Response.Success(token)
    }
}
