/*
 * Decides per key whether a fetch is due, keeping each key's last fetch time in a Settings.Editor.
 * Whenever shouldFetch answers true it records the current time, so later calls within the timeout
 * answer false. Calling reset removes the key so the next call fetches. Both methods are
 * synchronized, keeping each check and its update together.
 */
package uz.torvilio.database.cache

import android.os.SystemClock
import java.util.concurrent.TimeUnit
import kz.albevo.sdk.util.Settings

private const val NEVER_FETCHED_VALUE = -1L

class FetchingRateLimiter(timeout: Int,
                          timeUnit: TimeUnit,
                          private val editor: Settings.Editor) {

    /**
     * For example, timeout 10 with TimeUnit.MINUTES gives 600000 ms.
     */
    private val timeout: Long = timeUnit.toMillis(timeout.toLong())

    @Synchronized
    fun shouldFetch(key: String): Boolean {
        val lastFetchTime = getLastFetchedTime(key)
        val now = currentTime()
        return if (isNeverFetched(lastFetchTime) || hasExpired(lastFetchTime, now)) {
            updateFetchTime(key, now)
            true
        } else {
            false
        }
    }

    @Synchronized
    fun reset(key: String) {
        editor.remove(key)
    }

    private fun updateFetchTime(key: String, now: Long) {
        editor.putLong(key, now)
    }

    private fun hasExpired(lastFetchTime: Long, currentTime: Long): Boolean {
        // A stored time later than now counts as expired. With last 1000, now 602001 and timeout
        // 600000, the difference 601001 exceeds the timeout, so it has expired.
        return currentTime < lastFetchTime || currentTime - lastFetchTime > timeout
    }

    private fun getLastFetchedTime(key: String): Long {
        return editor.getLong(key, NEVER_FETCHED_VALUE)
    }

    private fun currentTime(): Long {
        return System.currentTimeMillis()
    }

    private fun isNeverFetched(lastFetchTime: Long): Boolean {
        return lastFetchTime == NEVER_FETCHED_VALUE
    }
}
