package kz.albevo.reportsender.domain

/**
 * Keeps the time of the last log cleanup.
 */
interface LastCleanupDataSource {

    fun getLastCleanup(currentTime: Long): Long

    fun updateLastCleanupTime(time: Long)
}
