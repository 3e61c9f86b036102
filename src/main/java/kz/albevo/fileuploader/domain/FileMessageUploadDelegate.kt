package kz.albevo.fileuploader.domain

/**
 * Sends a queued file message in the background, one work per request id.
 */
interface FileMessageUploadDelegate {

    fun uploadFile(fileName: String, fileMessageRequestId: String)

    fun cancelFileUpload(fileMessageRequestId: String)
}
