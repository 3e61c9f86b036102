/*
 * Runs one parameter database sync and records its outcome. It stamps a start time and reports the
 * start, then asks the sync manager to sync from the server path into the temp path, given the
 * stored last-modified value. On success it stores the start time and the new last-modified value
 * before reporting success. On failure it logs and reports an error. SyncDBInteractor reads the
 * stored time to decide whether a day has passed.
 */
package uz.avtoelon.database.sync.domain

import kz.albevo.sdk.sync.DatabaseSyncManager
import kz.albevo.sdk.sync.SyncProcessResult
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.Settings
import uz.avtoelon.database.domain.LastModifiedRepository
import uz.avtoelon.database.sync.analytics.ParameterDatabaseAnalyticsFacade

class ParameterDatabaseUseCase(
        private val editor: Settings.Editor,
        private val databaseSyncManager: DatabaseSyncManager,
        private val lastModifiedRepository: LastModifiedRepository,
        private val analyticsFacade: ParameterDatabaseAnalyticsFacade
) {

    /**
     * Set at the start of each execute and read by the failure handler, which gets no start time
     * as an argument.
     */
    private var startQueryTime: Long = 0

    fun execute(workerId: String, workerInitTime: Long) {
        startQueryTime = System.currentTimeMillis()
        analyticsFacade.sendSyncDbStartEvent(workerId, workerInitTime, startQueryTime)
        val result = databaseSyncManager.syncDatabase(
                databaseSyncManager.getServerFilePath(),
                databaseSyncManager.getTempFilePath(),
                lastModifiedRepository.getLastModified()
        )

        // A result that is neither Success nor Failure is neither stored nor reported.
        if (result is SyncProcessResult.Success) {
            handleSuccessResult(result, workerId, startQueryTime)
        } else if (result is SyncProcessResult.Failure) {
            handleFailedResult(result, workerId)
        }
    }

    private fun handleSuccessResult(result: SyncProcessResult.Success, workerId: String, startQueryTime: Long) {
        // The query start time, not the finish time, is stored as the last success time.
        updateLastSuccessSyncDBTime(startQueryTime)
        lastModifiedRepository.setLastModified(result.lastModified)
        analyticsFacade.sendSyncDbSuccessEvent(workerId, startQueryTime)
    }

    private fun handleFailedResult(result: SyncProcessResult.Failure, workerId: String) {
        Logger.e(TAG, "Couldn't sync parameter database", result.exception)
        analyticsFacade.sendSyncDbErrorEvent(workerId, startQueryTime)
    }

    private fun updateLastSuccessSyncDBTime(currentTime: Long) {
        editor.putLong(LAST_SUCCESS_SYNC_DB_TIME, currentTime)
    }
}

private val TAG = Logger.makeLogTag("ParameterDatabaseUseCase")

/**
 * Public key shared with SyncDBInteractor, which reads the stored success time under it.
 */
const val LAST_SUCCESS_SYNC_DB_TIME = "LAST_SUCCESS_SYNC_DB_TIME"
