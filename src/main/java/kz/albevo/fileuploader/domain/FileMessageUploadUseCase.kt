package kz.albevo.fileuploader.domain

import kz.albevo.message.domain.LocalMessagesRepository
import kz.albevo.message.domain.model.message.MessageQueueRequestData
import kz.albevo.message.domain.model.message.OutgoingDocumentMessage

/**
 * Stores the file message request, where the upload work finds it by its local id, and starts
 * that work.
 */
class FileMessageUploadUseCase(
    private val localMessagesRepository: LocalMessagesRepository,
    private val fileMessageUploadDelegate: FileMessageUploadDelegate,
) {

    fun uploadFile(messageRequest: MessageQueueRequestData) {
        localMessagesRepository.saveMessageRequest(messageRequest)
        val fileName = (messageRequest.message as? OutgoingDocumentMessage)?.fileName.orEmpty()
        fileMessageUploadDelegate.uploadFile(fileName, messageRequest.localId)
    }
}
