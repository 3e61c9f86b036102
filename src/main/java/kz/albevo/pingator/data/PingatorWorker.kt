/*
 * Runs the injected Pingator inside WorkManager on the IO dispatcher. The repeat flag is read from
 * the input data. The companion builds one-time requests that need a connected network and wait
 * the given delay in milliseconds. Each request is enqueued as unique work under one of two names
 * with REPLACE, so a new request cancels any pending one of the same kind. Repetition happens
 * because DefaultPingator enqueues the next repeating request at the end of each run.
 */
package kz.albevo.pingator.data

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kz.albevo.crashlytics.Crashlytics
import kz.albevo.pingator.Pingator
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.concurrent.TimeUnit

class PingatorWorker(
    private val context: Context,
    private val workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams), KoinComponent {

    /**
     * Both dependencies are resolved lazily from Koin.
     */
    private val pingator: Pingator by inject()
    private val crashlytics: Crashlytics by inject()

    override suspend fun doWork(): Result {
        crashlytics.log("${this::class.java.simpleName} onHandleWork")
        // If the flag is missing, the run is treated as repeating.
        val isRepeating = workerParams.inputData.getBoolean(IS_REPEATING_KEY, true)
        withContext(Dispatchers.IO) {
            pingator.startPing(isRepeating, context)
        }
        crashlytics.log("${this::class.java.simpleName} onHandleWork complete")
        // The worker reports success after startPing returns, whether or not a result was sent.
        return Result.success()
    }
    companion object {
        fun enqueuePingatorWorker(context: Context, isRepeating: Boolean = true, initialDelay: Long = 0) {
            val workRequest = OneTimeWorkRequest.Builder(PingatorWorker::class.java)
                .setInputData(
                    Data.Builder()
                        .putBoolean(IS_REPEATING_KEY, isRepeating)
                        .build()
                )
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
                .build()

            val workManager = WorkManager.getInstance(context)
            // Repeating and one-time runs use separate names, so they never replace each other.
            workManager.enqueueUniqueWork(
                if (isRepeating) REPEATING_PINGATOR_WORKER_ID else UNIQUE_PINGATOR_WORKER_ID,
                ExistingWorkPolicy.REPLACE,
                workRequest
            )
        }
    }
}
