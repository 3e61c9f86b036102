/*
 * Keeps experiment values in memory, backed by a JSON copy in local storage. setup loads the
 * stored JSON once and then opens a latch, even when loading fails. get waits on that latch for up
 * to two seconds and returns null if setup has not finished by then. updateCache persists new
 * data, replaces the in-memory map with it and sets the expiry 30 minutes ahead. Because the
 * expiry time starts at zero, the cache counts as expired until the first update.
 */
package kz.albevo.experiments.data

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.experiments.data.datasource.ExperimentsLocalDataSource
import kz.albevo.sdk.util.Logger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Класс, который хранит данные Эксперименты.
 *
 * @param objectMapper экземпляр [ObjectMapper].
 * @param localDataSource объект, предоставляющий доступ к кэшу Эксперименты.
 */
internal class ExperimentsCacheDataSource(
    private val objectMapper: ObjectMapper,
    private val localDataSource: ExperimentsLocalDataSource,
) {

    private val cacheExpirationMillis = DEFAULT_CACHE_EXPIRATION
    @Volatile
    private var cacheExpirationTimeMillis: Long = 0L

    private val cache: ConcurrentHashMap<String, String> = ConcurrentHashMap()
    /**
     * Opened by the single countDown in setup, and read by get to block until the first load is
     * done.
     */
    private val cacheInitializedLatch = CountDownLatch(LATCH_COUNT)

    val keys: Set<String>
        get() = cache.keys

    fun getAll(): Map<String, String?> = cache.toMap()

    fun setup() {
        // A count of zero means setup has already run, so repeat calls skip reloading.
        if (isCacheInitialized()) return
        try {
            val resultJson = localDataSource.getRemoteConfigJson()
            val data: Map<String, String> =
                objectMapper.readValue(resultJson, object : TypeReference<Map<String, String>>() {})
            if (data.isNotEmpty()) cache.putAll(data)
        } catch (e: Exception) {
            Logger.w(
                EXPERIMENTS_CACHE_DATA_SOURCE_TAG,
                "Experiments cache init failed",
                e,
            )
        } finally {
            // Counting down in finally opens the latch even if reading or parsing fails, so get
            // then returns from an empty cache instead of waiting.
            cacheInitializedLatch.countDown()
        }
    }

    fun updateCache(data: Map<String, String>) {
        val json = objectMapper.writeValueAsString(data)
        localDataSource.saveRemoteConfig(remoteConfigJson = json)
        cache.putAll(data)
        // After putAll, retainAll removes stale keys so the map equals the new data: {a, b}
        // updated with {b, c} becomes {a, b, c} and then {b, c}.
        cache.keys.retainAll(data.keys)
        // An update at 1,000,000 ms sets the expiry to 1,000,000 + 1,800,000 = 2,800,000 ms.
        cacheExpirationTimeMillis =
            System.currentTimeMillis() + cacheExpirationMillis
    }

    fun isCacheExpired(): Boolean =
        cacheExpirationTimeMillis <= System.currentTimeMillis()

    operator fun get(key: String): String? {
        return try {
            // Once the latch is open, await returns at once; before that, it blocks the caller for
            // up to two seconds.
            val isInit = cacheInitializedLatch.await(CACHE_INIT_WAIT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            if (!isInit) return null
            cache[key]
        } catch (e: InterruptedException) {
            Logger.w(
                EXPERIMENTS_CACHE_DATA_SOURCE_TAG,
                "Exception occurred while await",
                e
            )
            null
        }
    }

    private fun isCacheInitialized(): Boolean {
        return cacheInitializedLatch.count == 0L
    }
}
