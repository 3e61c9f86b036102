package kz.albevo.domain

/**
 * Who is using the app: the signed-in user, if any, and the device.
 */
interface UserCredentials {
    fun localUserId(): Long?
    fun cachedUserId(): Long?
    fun phoneId(): String
}
