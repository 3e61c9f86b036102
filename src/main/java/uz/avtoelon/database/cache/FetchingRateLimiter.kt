package uz.avtoelon.database.cache

import java.util.concurrent.TimeUnit
import kz.albevo.sdk.util.Settings

class FetchingRateLimiter(
    timeout: Int,
    timeUnit: TimeUnit,
    private val editor: Settings.Editor
) {

    /**
     * Kept in milliseconds, e.g. timeout 5 with MINUTES gives 300000.
     */
    private val timeout = timeUnit.toMillis(timeout.toLong())

    /**
     * Returns `true` if an item hasn't been fetched recently and `false` otherwise.
     *
     * When `true` is returned, the current time is stored as the new fetch time for [key].
     */
    @Synchronized
    fun shouldFetch(key: String): Boolean {
        val lastFetchTime = getLastFetchedTime(key)
        // Stored and compared times are both wall-clock milliseconds.
        val now = currentTime()
        // Elapsed time must strictly exceed the timeout; exactly equal still blocks.
        if (!isNeverFetched(lastFetchTime) && !hasExpired(lastFetchTime, now)) {
            return false
        }
        // The time is recorded before returning true, so under the lock the next caller gets
        // false.
        updateFetchTime(key, now)
        return true
    }

    /**
     * Forgets the stored fetch time for [key], so the next [shouldFetch] call returns `true`.
     */
    @Synchronized
    fun reset(key: String) {
        editor.remove(key)
    }

    private fun updateFetchTime(key: String, now: Long) {
        editor.putLong(key, now)
    }

    private fun getLastFetchedTime(key: String): Long {
        return editor.getLong(key, NEVER_FETCHED_VALUE)
    }

    private fun currentTime(): Long {
        return System.currentTimeMillis()
    }

    private fun hasExpired(lastFetchTime: Long, currentTime: Long): Boolean {
        return currentTime < lastFetchTime || currentTime - lastFetchTime > timeout
    }

    /**
     * -1 marks a key with no stored time.
     */
    private fun isNeverFetched(lastFetchTime: Long) = lastFetchTime == NEVER_FETCHED_VALUE

}
