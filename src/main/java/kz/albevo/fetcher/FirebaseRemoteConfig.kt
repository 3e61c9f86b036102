/*
 * Serves configuration only from a fixed in-memory map of defaults. Each getter looks up the key
 * and wraps the result in DefaultFirebaseRemoteConfigValue, so missing keys give zero, empty or
 * false instead of null. Fetching makes no network call. It logs and then runs the callback
 * synchronously. getObject turns a raw value into a typed object with Jackson and returns null
 * when the key is missing or conversion fails.
 */
package kz.albevo.fetcher

import android.app.Activity
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.concurrent.TimeUnit
import kz.albevo.sdk.util.Logger

/**
 * This is 1800 seconds, and it is used only in the fetch log message.
 */
private val DEFAULT_CACHE_EXPIRATION = TimeUnit.MINUTES.toSeconds(30L)

/**
 * The tag is built from the SDK's FirebaseRemoteConfig class name, not from this fetcher.
 */
private val TAG = Logger.makeLogTag(FirebaseRemoteConfig::class.java.simpleName)

/**
 * Remote configuration without a config server: the values are the app's defaults, and a fetch
 * activates them at once.
 */
internal class FirebaseRemoteConfigFetcher(
    private val objectMapper: ObjectMapper,
    private val defaultValues: Map<String, Any>
) : Fetcher, RemoteConfigSettings {

    private fun getValue(key: String) = DefaultFirebaseRemoteConfigValue(defaultValues[key])

    override fun fetch(activity: Activity) {
        fetchAndActivateAnd {}
    }

    // The callback runs on the caller's thread before this method returns.
    override fun fetchAndActivateAnd(doAfterActivation: () -> Unit) {
        Logger.d(TAG, "${defaultValues.size} values active, cache expiration ${DEFAULT_CACHE_EXPIRATION}s")
        doAfterActivation()
    }

    override fun getString(key: String): String = getValue(key).asString()

    override fun getBoolean(key: String): Boolean = getValue(key).asBoolean()

    override fun getLong(key: String): Long = getValue(key).asLong()

    override fun getKeysByPrefix(keyPrefix: String): Set<String> =
        defaultValues.keys.filterTo(HashSet()) { it.startsWith(keyPrefix) }

    // Each value is turned into text through toString, so nested maps come out in their toString
    // form.
    override fun getAll(): Map<String, String> = defaultValues.keys.associateWith { getString(it) }

    override fun <T> getObject(key: String, classType: Class<T>): T? {
        val value = defaultValues[key] ?: return null
        return try {
            // String values are parsed as JSON text, such as {"a":1}. Any other value, such as a
            // map, is converted directly.
            if (value is String) objectMapper.readValue(value, classType) else objectMapper.convertValue(value, classType)
        } catch (e: Exception) {
            Logger.e(TAG, "Value of $key is not a ${classType.simpleName}", e)
            null
        }
    }
}
