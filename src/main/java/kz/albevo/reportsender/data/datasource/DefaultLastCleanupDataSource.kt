/*
 * Keeps the last cleanup time both in memory and in a private preferences file. On the first read
 * with nothing stored, it records the caller's current time as the baseline.
 */
package kz.albevo.reportsender.data.datasource

import android.content.Context
import android.content.SharedPreferences

import kz.albevo.reportsender.domain.LastCleanupDataSource

internal class DefaultLastCleanupDataSource(context: Context) : LastCleanupDataSource {

    private val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(SHARED_PREF_FILE, Context.MODE_PRIVATE)
    }

    override fun getLastCleanup(currentTime: Long): Long {
        // Zero means unset, so a non-zero value held in memory skips the disk read.
        if (lastCleanedTime != DEFAULT_LAST_CLEANUP_TIME) return lastCleanedTime
        val cached = sharedPreferences.getLong(LAST_CLEANUP_TIME, DEFAULT_LAST_CLEANUP_TIME)
        if (cached != DEFAULT_LAST_CLEANUP_TIME) {
            lastCleanedTime = cached
            return lastCleanedTime
        }
        // When nothing is stored yet, the current time is saved and returned, e.g. an input of
        // 1000 returns 1000.
        updateLastCleanupTime(currentTime)
        return lastCleanedTime
    }

    override fun updateLastCleanupTime(time: Long) {
        lastCleanedTime = time
        // commit writes synchronously and blocks until the value is on disk.
        sharedPreferences.edit().putLong(LAST_CLEANUP_TIME, time).commit()
    }

    private companion object {

        // In-memory copy of the stored value, shared by all instances
        var lastCleanedTime = DEFAULT_LAST_CLEANUP_TIME
    }
}
