/*
 * Manages voice files in a folder under filesDir. createAudioFile gives each new file a random
 * UUID name and makes it the current file, and a length in seconds is kept alongside it. Listing
 * and removal work on the whole folder.
 */
package kz.albevo.message.conversation.audiorecord.data

import android.content.Context
import java.io.File
import java.util.UUID
import kz.albevo.message.conversation.audiorecord.domain.datasource.AudioRecordFileDataSource

private const val AUDIO_RECORDS_DIRECTORY = "audio_records"
private const val AUDIO_FILE_EXTENSION = "m4a"

/**
 * Keeps recordings in the app's files folder, so that queued voice messages outlive the process.
 */
internal class DefaultAudioRecordFileDataSource(context: Context) : AudioRecordFileDataSource {

    private val directory = File(context.filesDir, AUDIO_RECORDS_DIRECTORY)
    private var audioFile: File? = null
    private var audioLength = 0

    override fun createAudioFile(): File {
        // Called on every new file, so the folder is recreated if it was deleted in the meantime.
        directory.mkdirs()
        // Reset so that a new file never carries over the previous recording's seconds.
        audioLength = 0
        return File(directory, "${UUID.randomUUID()}.$AUDIO_FILE_EXTENSION").also { audioFile = it }
    }

    override fun getAudioFile(): File? = audioFile

    override fun getAudioLength(): Int = audioLength

    override fun setAudioLength(seconds: Int) {
        audioLength = seconds
    }

    override fun clearAudioFile() {
        audioFile = null
        audioLength = 0
    }

    /**
     * listFiles returns null when the folder is missing or cannot be read, and that becomes an
     * empty list.
     */
    override fun getAudioFiles(): List<File> = directory.listFiles()?.filter { it.isFile }.orEmpty()

    override fun removeAudioFiles(names: List<String>) {
        // Names are matched without the extension, so "abc" removes "abc.m4a". Failed deletes are
        // ignored.
        getAudioFiles().filter { it.nameWithoutExtension in names }.forEach { it.delete() }
    }
}
