/*
 * Stores the credential as two shared-preference entries, the user id and the token. A credential
 * is rebuilt only when both entries exist.
 */
package kz.albevo.authentication.data.storage

import android.content.SharedPreferences
import kz.albevo.authentication.domain.model.Credential

private const val USER_ID_KEY = "credential_user_id"
private const val TOKEN_KEY = "credential_token"

/**
 * [CredentialStorage] over the auth shared preferences.
 */
class PreferenceCredentialStorage(
    private val sharedPreferences: SharedPreferences
) : CredentialStorage {

    override fun read(): Credential? {
        val token = sharedPreferences.getString(TOKEN_KEY, null) ?: return null
        // contains is checked because getLong cannot tell a missing id from a stored 0.
        if (!sharedPreferences.contains(USER_ID_KEY)) return null
        return Credential(
            userId = sharedPreferences.getLong(USER_ID_KEY, 0L),
            token = token
        )
    }

    override fun write(credential: Credential) {
        // Both values are written in one edit, so they are applied together.
        sharedPreferences.edit()
            .putLong(USER_ID_KEY, credential.userId)
            .putString(TOKEN_KEY, credential.token)
            .apply()
    }

    override fun clear() {
        // Removes only the two credential keys; other entries in the same preferences stay.
        sharedPreferences.edit()
            .remove(USER_ID_KEY)
            .remove(TOKEN_KEY)
            .apply()
    }
}
