/*
 * Deletes cached audio files whose base name matches no stored message request's local id. Ids
 * come from the local messages repository; files are listed and removed through the audio record
 * file repository.
 */
package kz.albevo.message.data

import java.io.File

import kz.albevo.message.conversation.audiorecord.domain.repository.AudioRecordFileRepository
import kz.albevo.message.domain.LocalMessagesRepository
import kz.albevo.message.domain.RemoveCachedAudioMessagesUseCase
import kz.albevo.sdk.util.model.getOrEmpty

class DefaultRemoveCachedAudioMessagesUseCase(
  private val localMessagesRepository: LocalMessagesRepository,
  private val audioRecordFileRepository: AudioRecordFileRepository
) : RemoveCachedAudioMessagesUseCase {

  override fun execute() {
    val unsentAudioMessagesFileNames = getMessageQueueFileNames()
    // Matching uses the name without its extension, so "abc.m4a" is kept when a request has
    // localId "abc". Only these base names are passed on for removal.
    val alreadySentOrDeletedAudioMessages = getCachedAudioFiles().filter {
      it.nameWithoutExtension !in unsentAudioMessagesFileNames
    }.map {
      it.nameWithoutExtension
    }

    audioRecordFileRepository.removeAudioFiles(alreadySentOrDeletedAudioMessages)
  }

  private fun getCachedAudioFiles() = audioRecordFileRepository.getAudioFiles().getOrEmpty()
  private fun getMessageQueueFileNames() =
    localMessagesRepository.getAllMessageRequests()
      .map { it.localId }
}
