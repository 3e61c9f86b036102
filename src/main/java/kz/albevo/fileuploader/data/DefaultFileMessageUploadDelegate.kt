/*
 * Turns file-upload requests into unique WorkManager jobs that run FileUploadWorker, keyed by the
 * file message request id. The same id names the unique work and is also passed in the input data,
 * so cancelFileUpload targets exactly the job that uploadFile enqueued.
 */
package kz.albevo.fileuploader.data

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import kz.albevo.fileuploader.domain.FileMessageUploadDelegate

internal class DefaultFileMessageUploadDelegate(
    private val workManager: WorkManager
) : FileMessageUploadDelegate {

    override fun uploadFile(fileName: String, fileMessageRequestId: String) {
        enqueueUploadWork(fileName, fileMessageRequestId)
    }

    override fun cancelFileUpload(fileMessageRequestId: String) {
        workManager.cancelUniqueWork(fileMessageRequestId)
    }

    private fun enqueueUploadWork(fileName: String, fileRequestId: String) {
        // KEEP means that calling uploadFile again with an id whose work is still pending or
        // running is ignored, so the upload does not restart.
        workManager.enqueueUniqueWork(
            fileRequestId,
            ExistingWorkPolicy.KEEP,
            createWorkRequest(fileName, fileRequestId)
        )
    }

    private fun createWorkRequest(
        fileName: String,
        fileRequestId: String
    ) = OneTimeWorkRequest.Builder(FileUploadWorker::class.java)
        .setInputData(createInputData(fileName, fileRequestId))
        .build()

    private fun createInputData(fileName: String, fileRequestId: String) =
        Data.Builder()
            .putString(FileUploadWorker.FILE_UPLOAD_REQUEST_ID_KEY, fileRequestId)
            .putString(FileUploadWorker.FILE_UPLOAD_FILENAME_KEY, fileName)
            .build()
}
