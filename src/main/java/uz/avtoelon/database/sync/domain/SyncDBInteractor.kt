/*
 * Decides how a parameter database sync runs. A remote flag chooses between enqueueing background
 * sync work and a direct sync. In direct mode it gives up if background work is running; otherwise
 * it cancels that work and, in the callback, launches a lazy coroutine. That coroutine is held in
 * a reference shared by every instance. It syncs only if no success is stored or the last one is
 * over a day old, and waits a random delay first.
 */
package uz.avtoelon.database.sync.domain

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlin.random.Random
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kz.albevo.fetcher.Fetcher
import kz.albevo.sdk.util.Settings
import uz.avtoelon.database.sync.DatabaseSyncFacade
import uz.avtoelon.database.sync.analytics.SyncDbAnalyticsFacade

class SyncDBInteractor(
        private val parameterDatabaseUseCase: ParameterDatabaseUseCase,
        private val userGoogleId: String,
        private val editor: Settings.Editor,
        private val databaseSyncFacade: DatabaseSyncFacade,
        private val syncDbAnalyticsFacade: SyncDbAnalyticsFacade,
        private val ioContext: CoroutineContext = Dispatchers.IO,
        private val fetcher: Fetcher
) {

    companion object {
        /**
         * Lives in the companion so every instance sees the same current job.
         */
        private val jobAtomicRef: AtomicReference<Job?> = AtomicReference(null)
    }

    fun execute() {

        //Feature switch
        when (fetcher.getBoolean("is_direct_sync_db_enabled")) {
            // Any value other than false takes the direct-sync branch.
            false -> databaseSyncFacade.enqueueDatabaseSynchronizationWork()
            else -> {

                when {
                    hasAnyDbSyncWorkRunning() -> {
                        syncDbAnalyticsFacade.sendSyncDbDisruptedDueToWorkRequestsAreRunning()
                        return
                    }
                    else -> {
                        databaseSyncFacade.cancelAllDatabaseSynchronizationWork {
                            launchDirectSyncDB()
                        }
                    }
                }
            }
        }
    }

    private fun hasAnyDbSyncWorkRunning(): Boolean {
        // If the check throws, the failure is reported and treated as no running work, so the
        // direct sync goes ahead.
        return runCatching { databaseSyncFacade.hasAnyDatabaseSynchronizationRunningWork() }
                .getOrElse { exception ->
                    syncDbAnalyticsFacade.sendFailedToGetRunningWorkRequests(exception)
                    false
                }
    }

    private fun launchDirectSyncDB() {
        val existingJob = jobAtomicRef.get()
        if (existingJob != null && existingJob.isActive) {
            syncDbAnalyticsFacade.sendSyncDbDisruptedDueToJobStillActive()
        } else {
            // Replaces a finished job as well, so a later sync can still run
            jobAtomicRef.compareAndSet(existingJob, getLazyCoroutineJobFor { syncDbIfConditionMet() })
            // Starts whatever job the reference holds after the swap; start on a job already
            // started has no effect.
            jobAtomicRef.get()?.start()
        }
    }

    private fun getLazyCoroutineJobFor(action: suspend () -> Unit): Job {
        // LAZY lets the job be stored in the reference before its body can run.
        return GlobalScope.launch(ioContext, CoroutineStart.LAZY) {
            action()
        }
    }

    private suspend fun syncDbIfConditionMet() {
        if (isTimeToSyncDB()) {
            startRandomDelay()
            // Exceptions from the sync are caught here, so the job completes normally either way.
            runCatching { syncDB() }
        }
    }

    private suspend fun startRandomDelay() {
        // The upper bound of nextLong is exclusive, so the wait is 2000 to 14999 ms.
        delay(Random.nextLong(MIN_DELAY_MILLIS, MAX_DELAY_MILLIS))
    }

    private fun isTimeToSyncDB(): Boolean {
        val syncDbStartTime = System.currentTimeMillis()
        val lastSuccessSyncDBTime = editor.getLong(LAST_SUCCESS_SYNC_DB_TIME, INVALID_SYNC_DB_LAST_TIME)
        // ONE_DAY_MILLIS is 86,400,000, so a success stored at T allows the next sync only from T
        // + 86,400,001; -1 means nothing is stored yet.
        return syncDbStartTime > lastSuccessSyncDBTime + ONE_DAY_MILLIS
                || lastSuccessSyncDBTime == INVALID_SYNC_DB_LAST_TIME
    }

    private fun syncDB() {
        parameterDatabaseUseCase.execute(
                workerId = userGoogleId,
                workerInitTime = System.currentTimeMillis()
        )
    }
}

private const val MIN_DELAY_MILLIS = 2000L
private const val MAX_DELAY_MILLIS = 15000L
private val ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1)
private const val INVALID_SYNC_DB_LAST_TIME = -1L
