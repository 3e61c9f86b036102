/*
 * Wraps any value as a FirebaseRemoteConfigValue by parsing its toString form, falls back to zero,
 * an empty string, false or the SDK's default byte array when the value is null or does not parse,
 * and always reports the default source.
 */
package kz.albevo.fetcher

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue

//This mechanism is needed to return specific default values from Remote Config SDK
class DefaultFirebaseRemoteConfigValue(private val defaultValue: Any?) : FirebaseRemoteConfigValue {
    /**
     * A value of 12.5 fails toLongOrNull, so this returns 0L.
     */
    override fun asLong(): Long = defaultValue?.toString()?.toLongOrNull() ?: 0L

    override fun asDouble(): Double = defaultValue?.toString()?.toDoubleOrNull() ?: 0.0

    override fun asString(): String = defaultValue?.toString() ?: ""

    override fun asByteArray(): ByteArray =
        defaultValue?.toString()?.toByteArray() ?: FirebaseRemoteConfig.DEFAULT_VALUE_FOR_BYTE_ARRAY

    /**
     * Strict parsing accepts only the exact text true or false, so TRUE or 1 yield false.
     */
    override fun asBoolean(): Boolean = defaultValue?.toString()?.toBooleanStrictOrNull() ?: false

    override fun getSource(): Int {
        return FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT
    }
}
