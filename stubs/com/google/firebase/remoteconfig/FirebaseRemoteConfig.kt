// Stand-in for Firebase Remote Config (not served): only the value interface and the constants
// that the app's own remote config reads; the app's values come from its defaults.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfig private constructor() {
    companion object {
        /** Where a value came from: no remote value is fetched here, so every value is a default. */
        const val VALUE_SOURCE_DEFAULT = 1

        @JvmField
        val DEFAULT_VALUE_FOR_BYTE_ARRAY = ByteArray(0)
    }
}

/** One config value, read as the type the caller wants. */
interface FirebaseRemoteConfigValue {
    fun asLong(): Long
    fun asDouble(): Double
    fun asString(): String
    fun asByteArray(): ByteArray
    fun asBoolean(): Boolean
    fun getSource(): Int
}
