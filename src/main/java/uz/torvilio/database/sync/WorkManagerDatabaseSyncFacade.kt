/*
 * Schedules the two database workers as unique periodic WorkManager jobs under fixed names. On the
 * first call it cancels every job the app had enqueued, and a settings flag makes later calls skip
 * that step. Cancellation runs before the new requests are added, so the new requests are not
 * cancelled. Both requests share the injected constraints and the 23-hour period with a 1-hour
 * flex window.
 */
package uz.torvilio.database.sync

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import kz.albevo.sdk.util.Settings

class WorkManagerDatabaseSyncFacade(
    private val workManager: WorkManager,
    private val constraints: Constraints,
    private val editor: Settings.Editor
) : DatabaseSyncFacade {

    override fun enqueueDatabaseSynchronizationWork() {
        ensureWorksAreCanceled()

        enqueuePeriodicWork<ParameterDatabaseWorker>(SYNC_TORVILIO_DB_KEY)

        enqueuePeriodicWork<FavoriteDatabaseWorker>(SYNC_FAV_DB_KEY)
    }

    // Cancels all previously enqueued work once, remembered by a settings flag
    private fun ensureWorksAreCanceled() {
        if (editor.getBoolean(IS_ALL_WORK_CANCELED_KEY, false)) return

        workManager.cancelAllWork()
        editor.putBoolean(IS_ALL_WORK_CANCELED_KEY, true)
    }

    private inline fun <reified T : ListenableWorker> enqueuePeriodicWork(uniqueWorkName: String) {
        val workRequest = createWorkRequest<T>()

        // With KEEP, an existing job under this name is left untouched, so repeat calls do not
        // reset its schedule.
        workManager.enqueueUniquePeriodicWork(
            uniqueWorkName,
            ExistingPeriodicWorkPolicy.KEEP,
            workRequest
        )
    }

    private inline fun <reified T : ListenableWorker> createWorkRequest(): PeriodicWorkRequest {
        return PeriodicWorkRequest.Builder(
            T::class.java,
            DEFAULT_REPEAT_INTERVAL,
            TimeUnit.HOURS,
            DEFAULT_FLEX_TIME_INTERVAL,
            TimeUnit.HOURS
        )
            .setConstraints(constraints)
            .build()
    }
}
