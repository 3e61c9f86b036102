/*
 * Checks whether a user matches an owner id by comparing it in turn with the credential's user id,
 * the user's localId and its id, logging each mismatch.
 */
package kz.albevo.authentication.extensions

import kz.albevo.authentication.domain.model.Credential
import kz.albevo.authentication.domain.model.User
import kz.albevo.sdk.util.Logger

private val TAG = Logger.makeLogTag("User")

fun User.isOwner(credentials: Credential?, ownerId: Long): Boolean {
    // A null credential skips this comparison, and the log below then prints null.
    if (credentials != null && ownerId == credentials.userId) return true

    Logger.e(TAG, "OwnerId($ownerId) is not equal to CredentialsUserId(${credentials?.userId})")

    if (ownerId == localId) return true

    Logger.e(TAG, "OwnerId($ownerId) is not equal to UserLocalId($localId)")

    if (ownerId == id) return true

    Logger.e(TAG, "OwnerId($ownerId) is not equal to UserId($id)")

    return false
}
