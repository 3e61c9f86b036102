package kz.albevo.message.conversation.audiorecord.domain.datasource

import java.io.File

/**
 * The folder of recorded voice files and the file of the current recording.
 */
interface AudioRecordFileDataSource {

    /** Starts a new current file; its name without extension is the message's local id. */
    fun createAudioFile(): File

    fun getAudioFile(): File?

    fun getAudioLength(): Int

    fun setAudioLength(seconds: Int)

    /** Forgets the current file; it stays on disk until it is removed. */
    fun clearAudioFile()

    fun getAudioFiles(): List<File>

    fun removeAudioFiles(names: List<String>)
}
