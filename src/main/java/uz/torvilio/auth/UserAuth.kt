/*
 * Supplies request credentials: the stored token under the X-AUTH-TOKEN key, or an empty map when
 * nothing is stored or the token is null.
 */
package uz.torvilio.auth

import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.network.model.Auth

private const val X_AUTH_TOKEN_KEY = "X-AUTH-TOKEN"

class UserAuth(private val credentialStorage: CredentialStorage) : Auth {

    override fun getCredentials(): Map<String, String> =
            credentialStorage.read()?.token?.let { mapOf(X_AUTH_TOKEN_KEY to it) } ?: emptyMap()

}
