/*
 * Wraps the file data source in Response values. The current recording counts as a Success only
 * when it is set and still on disk, and a SecurityException while listing the folder becomes an
 * Error. The length and removal calls pass straight through.
 */
package kz.albevo.message.conversation.audiorecord.data

import java.io.File
import java.io.FileNotFoundException
import kz.albevo.message.conversation.audiorecord.domain.datasource.AudioRecordFileDataSource
import kz.albevo.message.conversation.audiorecord.domain.repository.AudioRecordFileRepository
import kz.albevo.sdk.util.model.Response

internal class DefaultAudioRecordFileRepository(
    private val dataSource: AudioRecordFileDataSource
) : AudioRecordFileRepository {

    override fun getAudioFile(): Response<File, Throwable> {
        val file = dataSource.getAudioFile()
        // A file that was set but has since been deleted from disk counts as missing.
        return if (file != null && file.exists()) {
            Response.Success(file)
        } else {
            Response.Error(FileNotFoundException("No recorded audio file"))
        }
    }

    override fun setAudioLength(seconds: Int) {
        dataSource.setAudioLength(seconds)
    }

    override fun getAudioFiles(): Response<List<File>, Throwable> =
        try {
            Response.Success(dataSource.getAudioFiles())
        } catch (e: SecurityException) {
            Response.Error(e)
        }

    override fun removeAudioFiles(names: List<String>) {
        dataSource.removeAudioFiles(names)
    }
}
