/*
 * Worker that runs the sync manager against the server file path and a temp file path, passing the
 * stored last-modified stamp. On success it saves the stamp from the result, so the next run
 * starts from it. Both outcomes end the run as success, so a failed sync is only logged and waits
 * for the next scheduled run instead of a retry.
 */
package uz.torvilio.database.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kz.albevo.crashlytics.Crashlytics
import kz.albevo.sdk.sync.DatabaseSyncManager
import kz.albevo.sdk.sync.SyncProcessResult
import kz.albevo.sdk.util.Logger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import uz.torvilio.database.domain.LastModifiedRepository

/**
 * Each work run syncs sqlite database with file on the server.
 */
class ParameterDatabaseWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params), KoinComponent {

    private val databaseSyncManager: DatabaseSyncManager by inject()
    private val lastModifiedRepository: LastModifiedRepository by inject()
    private val crashlytics: Crashlytics by inject()

    override val coroutineContext: CoroutineDispatcher
        get() = Dispatchers.IO

    override suspend fun doWork(): Result {
        crashlytics.log("${javaClass.simpleName} doWork")

        // The stamp is written only in onSuccess, so after a failed run the next run sends the
        // same value again.
        val result = databaseSyncManager.syncDatabase(
            databaseSyncManager.getServerFilePath(),
            databaseSyncManager.getTempFilePath(),
            lastModifiedRepository.getLastModified()
        )

        return when(result) {
            is SyncProcessResult.Success -> onSuccess(result)
            is SyncProcessResult.Failure -> onFailed(result)
        }
    }

    private fun onSuccess(result: SyncProcessResult.Success): Result {
        lastModifiedRepository.setLastModified(result.lastModified)

        crashlytics.log("${javaClass.simpleName} complete")

        return Result.success()
    }

    private fun onFailed(result: SyncProcessResult.Failure): Result {
        // The error is logged here with the shared TAG because the failure never shows up in the
        // result returned to WorkManager.
        Logger.e(TAG, "Couldn't sync parameter database", result.exception)

        crashlytics.log("${javaClass.simpleName} complete")

        // We still return success result even though the sync failed
        return Result.success()
    }
}
