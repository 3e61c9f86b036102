package kz.albevo.authentication.data.storage

import kz.albevo.authentication.domain.model.Credential

/**
 * Keeps the signed-in user's credential; read() is null when nobody is signed in.
 */
interface CredentialStorage {
    fun read(): Credential?

    fun write(credential: Credential)

    fun clear()
}
