package kz.albevo.pushsubscriber.domain.repositories

/**
 * The last push token the app got; empty before the first one.
 */
interface PushTokenRepository {
    fun getSavedToken(): String

    fun saveToken(token: String)
}
