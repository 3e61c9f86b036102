/*
 * Schedules ParameterDatabaseWorker through WorkManager in one of two modes chosen by a remote
 * boolean flag: a unique one-time job allowed at most once a day after the last successful sync,
 * or a unique periodic job. Enqueueing either mode cancels the other mode's unique work, so only
 * one mode stays scheduled. The status check and cancellation wait on WorkManager futures and
 * block the calling thread.
 */
package uz.avtoelon.database.sync

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import kz.albevo.fetcher.Fetcher
import kz.albevo.sdk.util.Settings
import uz.avtoelon.database.sync.analytics.SyncDbAnalyticsFacade
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

class WorkManagerDatabaseSyncFacade(
    private val workManager: WorkManager,
    private val constraints: Constraints,
    private val editor: Settings.Editor,
    private val fetcher: Fetcher,
    private val syncDbAnalyticsFacade: SyncDbAnalyticsFacade,
) : DatabaseSyncFacade {

    /**
     * Read from the fetcher on first access and then cached for the life of this instance, so a
     * later flag change takes effect only in a new facade.
     */
    private val shouldUseOneTimeWork by lazy {
        fetcher.getBoolean("should_use_one_time_work_sync_db")
    }

    override fun enqueueDatabaseSynchronizationWork() {
        if (shouldUseOneTimeWork) {
            handleOneTimeWorkSyncDB()
        } else {
            handlePeriodicWorkSyncDB()
        }
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun hasAnyDatabaseSynchronizationRunningWork(): Boolean {
        // Each get() blocks until WorkManager answers; failures surface as the declared
        // ExecutionException or InterruptedException.
        val oneTimeWorkInfos = workManager.getWorkInfosForUniqueWork(ONE_TIME_SYNC_AVTOELON_DB).get()
        val periodicWorkInfos = workManager.getWorkInfosForUniqueWork(PERIODIC_SYNC_AVTOELON_DB).get()

        // Only RUNNING counts, so work that is merely ENQUEUED or BLOCKED under either name yields
        // false; null lists or entries are skipped.
        oneTimeWorkInfos?.forEach {
            if (it?.state == WorkInfo.State.RUNNING)
                return true
        }

        periodicWorkInfos?.forEach {
            if (it?.state == WorkInfo.State.RUNNING)
                return true
        }

        return false
    }

    override fun cancelAllDatabaseSynchronizationWork(doAfterCancellation: () -> Unit) {
        // Both cancellations are requested before waiting on either; if waiting throws,
        // runCatching swallows it and the callback is not invoked.
        kotlin.runCatching {
            val oneTimeCancelOperation =
                workManager.cancelUniqueWork(ONE_TIME_SYNC_AVTOELON_DB)
            val periodicCancelOperation =
                workManager.cancelUniqueWork(PERIODIC_SYNC_AVTOELON_DB)

            oneTimeCancelOperation.result.get()
            periodicCancelOperation.result.get()
        }.onSuccess {
            doAfterCancellation()
        }
    }

    private fun handleOneTimeWorkSyncDB() {
        val currentTime = System.currentTimeMillis()

        // When the last success is under a day old nothing happens, not even cancelling the
        // periodic work.
        if (!canEnqueueOneTimeWorkSyncDB(currentTime))
            return

        // Cancelled first so the periodic schedule does not keep running alongside the one-time
        // job.
        workManager.cancelUniqueWork(PERIODIC_SYNC_AVTOELON_DB)
        enqueueOneTimeWork<ParameterDatabaseWorker>(ONE_TIME_SYNC_AVTOELON_DB)
    }

    private fun handlePeriodicWorkSyncDB() {
        workManager.cancelUniqueWork(ONE_TIME_SYNC_AVTOELON_DB)
        enqueuePeriodicWork<ParameterDatabaseWorker>(PERIODIC_SYNC_AVTOELON_DB)
    }

    private fun canEnqueueOneTimeWorkSyncDB(currentTime: Long): Boolean {
        // Example: a stored 1,000,000 gives a threshold of 87,400,000 ms, so a currentTime of
        // 87,400,001 passes; a missing key yields -1, which always passes.
        val lastSuccessSyncDbTime = editor.getLong("LAST_SUCCESS_SYNC_DB_TIME", INVALID_SYNC_DB_LAST_TIME)

        return (currentTime > (lastSuccessSyncDbTime + ONE_DAY_MILLIS)) ||
                lastSuccessSyncDbTime == INVALID_SYNC_DB_LAST_TIME
    }

    private inline fun <reified T : ListenableWorker> enqueuePeriodicWork(uniqueWorkName: String) {
        val periodicWorkRequest = createPeriodicWorkRequest<T>()
        // KEEP leaves an existing periodic schedule under this name untouched, so repeated calls
        // do not reset its timing.
        workManager.enqueueUniquePeriodicWork(
            uniqueWorkName,
            ExistingPeriodicWorkPolicy.KEEP,
            periodicWorkRequest
        )
    }

    private inline fun <reified T : ListenableWorker> enqueueOneTimeWork(uniqueWorkName: String) {
        val oneTimeWorkRequest = createOneTimeWorkRequest<T>()
        workManager.enqueueUniqueWork(
            uniqueWorkName,
            ExistingWorkPolicy.KEEP,
            oneTimeWorkRequest
        )
    }

    /**
     * The reified T lets T::class.java reach the builder; with a 23-hour interval and a 4-hour
     * flex, each run may start in the last 4 hours of its period.
     */
    private inline fun <reified T : ListenableWorker> createPeriodicWorkRequest() =
        PeriodicWorkRequest.Builder(
            T::class.java,
            DEFAULT_REPEAT_INTERVAL,
            TimeUnit.HOURS,
            DEFAULT_FLEX_TIME_INTERVAL,
            TimeUnit.HOURS
        )
            .setConstraints(constraints)
            .build()

    private inline fun <reified T : ListenableWorker> createOneTimeWorkRequest() =
        OneTimeWorkRequest.Builder(T::class.java)
            .setConstraints(constraints)
            .build()
}

private const val INVALID_SYNC_DB_LAST_TIME: Long = -1L

private const val DEFAULT_REPEAT_INTERVAL: Long = 23

private const val DEFAULT_FLEX_TIME_INTERVAL: Long = 4

private const val ONE_TIME_SYNC_AVTOELON_DB = "ONE_TIME_SYNC_AVTOELON_DB"

private const val PERIODIC_SYNC_AVTOELON_DB = "SYNC_AVTOELON_TORVILIO_DB"

private val ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1)
