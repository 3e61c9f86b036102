/*
 * Runs one synchronous database sync, passing the sync manager's server and temp paths and the
 * stored last-modified marker. It then turns the SDK's success or failure into a
 * SyncDatabaseResult. On success the new marker is saved, and the next sync passes it back to the
 * manager.
 */
package uz.avtoelon.settings.settinglist.domain

import kz.albevo.network.exception.NoConnectionException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.sync.DatabaseSyncManager
import kz.albevo.sdk.sync.SyncProcessResult
import kz.albevo.sdk.util.Logger
import uz.avtoelon.database.domain.LastModifiedRepository
import uz.avtoelon.settings.settinglist.domain.model.SyncDatabaseResult

class SyncDatabaseUseCase(
    private val databaseSyncManager: DatabaseSyncManager,
    private val lastModifiedRepository: LastModifiedRepository
) {
    fun execute(): SyncDatabaseResult {
        val syncResult = databaseSyncManager.syncDatabase(
            databaseSyncManager.serverFilePath,
            databaseSyncManager.tempFilePath,
            lastModifiedRepository.getLastModified()
        )
        return when (syncResult) {
            is SyncProcessResult.Success -> handleSuccessResult(syncResult)
            is SyncProcessResult.Failure -> handleFailedResult(syncResult)
        }
    }

    private fun handleSuccessResult(successResult: SyncProcessResult.Success): SyncDatabaseResult {
        lastModifiedRepository.setLastModified(successResult.lastModified)
        return SyncDatabaseResult.Success
    }

    private fun handleFailedResult(failureResult: SyncProcessResult.Failure): SyncDatabaseResult {
        val exception = failureResult.exception
        Logger.e(TAG, "Couldn't sync parameter database", exception)
        // A not-modified server reply counts as NotModified and is checked first. Any other
        // exception becomes Failed and carries that exception.
        return when {
            // Every failure, this one included, has already been logged as an error above.
            exception is ServerResponseException && exception.isNotModified -> SyncDatabaseResult.NotModified
            exception is NoConnectionException -> SyncDatabaseResult.NoConnection
            else -> SyncDatabaseResult.Failed(exception)
        }
    }
}
