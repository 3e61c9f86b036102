/*
 * Declares the operations for scheduling database synchronization work, checking whether any of it
 * is running, and cancelling it.
 */
package uz.avtoelon.database.sync

import java.util.concurrent.ExecutionException

interface DatabaseSyncFacade {

    fun enqueueDatabaseSynchronizationWork()

    @Throws(InterruptedException::class, ExecutionException::class)
    fun hasAnyDatabaseSynchronizationRunningWork(): Boolean

    fun cancelAllDatabaseSynchronizationWork(doAfterCancellation: () -> Unit)
}
