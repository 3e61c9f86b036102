/*
 * Describes typed, nullable lookups of keyed configuration values, by prefix or as a whole map,
 * next to a cache-expiry check and a suspending fetch.
 */
package kz.albevo.experiments.domain

import kz.albevo.sdk.util.model.Response

internal interface ExperimentsRepository {
    fun setup()

    fun getKeysByPrefix(keyPrefix: String): Set<String>
    fun getAll(): Map<String, String>

    fun getBoolean(key: String): Boolean?
    fun getString(key: String): String?
    fun getLong(key: String): Long?

    fun <T> getObject(
        key: String,
        classType: Class<T>,
    ): T?

    fun isCacheExpired(): Boolean
    /**
     * A successful Response carries only Unit, so callers read fetched values through the getters.
     */
    suspend fun fetch(): Response<Unit, Exception>
}
