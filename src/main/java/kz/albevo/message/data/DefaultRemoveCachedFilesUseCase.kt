/*
 * Deletes cached audio and document files that no stored outgoing request still refers to. Audio
 * files are matched by their name without extension against each stored request's local id.
 * Document files are matched by their full name against the file names of stored document
 * requests. Both passes read every stored request, including error-flagged ones, so files for
 * requests waiting on a retry are kept.
 */
package kz.albevo.message.data

import java.io.File
import kz.albevo.message.conversation.audiorecord.domain.repository.AudioRecordFileRepository
import kz.albevo.message.domain.LocalFilesRepository
import kz.albevo.message.domain.LocalMessagesRepository
import kz.albevo.message.domain.RemoveCachedFilesUseCase
import kz.albevo.message.domain.model.message.MessageQueueRequestData
import kz.albevo.message.domain.model.message.OutgoingDocumentMessage
import kz.albevo.sdk.util.model.getOrEmpty

internal class DefaultRemoveCachedFilesUseCase(
    private val localMessagesRepository: LocalMessagesRepository,
    private val audioRecordFileRepository: AudioRecordFileRepository,
    private val localFilesRepository: LocalFilesRepository,
) : RemoveCachedFilesUseCase {

    override fun execute() {
        removeCachedAudioFiles()
        removeCachedDocumentFiles()
    }

    private fun removeCachedAudioFiles() {
        val messageQueueFileNames = getMessageQueueFileNames()
        val cachedAudioFiles = getCachedAudioFiles()
        // Example: with stored local ids a1 and b2 and cached files a1.m4a and c3.m4a, only c3 is
        // passed on, without its extension.
        val cachedAudioNamesToRemove = cachedAudioFiles
            .filterNot { messageQueueFileNames.contains(it.nameWithoutExtension) }
            .map { it.nameWithoutExtension }

        audioRecordFileRepository.removeAudioFiles(cachedAudioNamesToRemove)
    }

    private fun removeCachedDocumentFiles() {
        val messageQueueDocumentNames = getMessageQueueDocumentFileNames()
        val cachedDocuments = localFilesRepository.getAllLocalFiles()
        // The comparison uses the full file name, extension included, unlike the audio pass.
        val documentsToDelete = cachedDocuments
            .filter { !messageQueueDocumentNames.contains(it.name) }
            .map { it.name }

        localFilesRepository.deleteFileFromMemory(documentsToDelete)
    }

    private fun getCachedAudioFiles(): List<File> {
        return audioRecordFileRepository.getAudioFiles().getOrEmpty()
    }

    private fun getMessageQueueFileNames(): List<String> {
        // Every stored request counts here, whatever its message type or error flag.
        return localMessagesRepository.getAllMessageRequests()
            .map { it.localId }
    }

    /**
     * The cast holds because getMessageQueueDocumentRequests keeps only document requests. The set
     * makes each membership check in the filter cheap.
     */
    private fun getMessageQueueDocumentFileNames() =
        getMessageQueueDocumentRequests()
            .map { (it.message as OutgoingDocumentMessage).fileName }
            .toSet()

    private fun getMessageQueueDocumentRequests(): List<MessageQueueRequestData> {
        return localMessagesRepository.getAllMessageRequests()
            .filter { it.message is OutgoingDocumentMessage }
    }
}
