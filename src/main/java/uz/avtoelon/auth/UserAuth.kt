/*
 * Supplies request credentials as a single X-AUTH-TOKEN entry holding the stored token, or an
 * empty map when nothing is stored.
 */
package uz.avtoelon.auth

import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.network.model.Auth

private const val X_AUTH_TOKEN_KEY = "X-AUTH-TOKEN"

class UserAuth(
    private val credentialStorage: CredentialStorage
) : Auth {

    /**
     * Storage is read on each access, so a changed token shows up on the next call.
     */
    override val credentials: Map<String, String>
        get() = credentialStorage.read()?.token?.let { token ->
            mapOf(X_AUTH_TOKEN_KEY to token)
        } ?: emptyMap()
}
