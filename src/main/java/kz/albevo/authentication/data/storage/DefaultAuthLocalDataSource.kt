/*
 * Caches code-based auth info per login as JSON in private shared preferences, with an absolute
 * expiry time set when the entry is stored. A read removes an expired entry and rebuilds
 * CodeAuthInfo with the seconds still left.
 */
package kz.albevo.authentication.data.storage

import android.content.Context
import android.content.SharedPreferences
import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.authentication.data.model.CacheAuthInfoHolder
import kz.albevo.authentication.domain.model.AuthInfo
import kz.albevo.authentication.domain.model.CodeAuthInfo
import kz.albevo.sdk.util.objectmapper.readValueSafely
import kz.albevo.sdk.util.objectmapper.writeValueAsStringSafely

private const val AUTH_LOCAL_SHARED_PREFERENCE = "auth_local_data_source_preference"
private const val MILLIS_IN_SECOND = 1000L

/**
 * Keeps code info per login in shared preferences until its retry time is over. Password info is
 * not kept: a login asks the server again, e.g. to restore its password.
 */
class DefaultAuthLocalDataSource(
    private val context: Context,
    private val authMapper: ObjectMapper
) : AuthLocalDataSource {

    /**
     * Lazy, so the preferences file is opened on first use rather than at construction.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(AUTH_LOCAL_SHARED_PREFERENCE, Context.MODE_PRIVATE)
    }

    override fun getCachedAuthInfo(login: String): AuthInfo? {
        val holder = sharedPreferences.getString(login, null)
            ?.let { authMapper.readValueSafely(it, CacheAuthInfoHolder::class.java) }
            ?: return null
        val expireTime = holder.cacheExpireTimeMillis
        // An expired entry is removed here, so a login whose wait is over asks the server again.
        if (expireTime != null && expireTime <= System.currentTimeMillis()) {
            removeCachedAuthInfo(login)
            return null
        }
        // An entry missing any field, or lacking an expiry, returns null but stays stored.
        val loginType = holder.loginType ?: return null
        val codeLength = holder.codeLength ?: return null
        val retryAfterSeconds = holder.retryAfterSeconds ?: return null
        // The retry time left is counted from now.
        val secondsLeft = ((expireTime ?: return null) - System.currentTimeMillis()) / MILLIS_IN_SECOND
        // For example, with retryAfterSeconds=60 stored at time T, the expiry is T+60000. A read
        // at T+25400 gives 34600/1000=34, which stays 34 after coercing into 0..60.
        return CodeAuthInfo(loginType, codeLength, secondsLeft.toInt().coerceIn(0, retryAfterSeconds))
    }

    override fun cacheAuthInfo(login: String, authInfo: AuthInfo) {
        // Only code info is cached. Any other AuthInfo is ignored, and a previous entry for the
        // login stays in place.
        if (authInfo !is CodeAuthInfo) return
        // Uses wall-clock time, so changing the device clock shifts the expiry.
        val holder = CacheAuthInfoHolder(
            cacheExpireTimeMillis = System.currentTimeMillis() + authInfo.retryAfterSeconds * MILLIS_IN_SECOND,
            loginType = authInfo.loginType,
            codeLength = authInfo.codeLength,
            retryAfterSeconds = authInfo.retryAfterSeconds
        )
        // apply() writes to disk in the background, but the in-memory preferences show the entry
        // at once.
        sharedPreferences.edit().putString(login, authMapper.writeValueAsStringSafely(holder)).apply()
    }

    override fun removeCachedAuthInfo(login: String) {
        sharedPreferences.edit().remove(login).apply()
    }
}
