/*
 * Contract for scheduling the background jobs that keep local databases synchronized.
 */
package uz.torvilio.database.sync

interface DatabaseSyncFacade {

    fun enqueueDatabaseSynchronizationWork()
}
