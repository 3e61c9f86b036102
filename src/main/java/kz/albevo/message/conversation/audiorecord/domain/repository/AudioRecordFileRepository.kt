package kz.albevo.message.conversation.audiorecord.domain.repository

import java.io.File
import kz.albevo.sdk.util.model.Response

/**
 * The recorded voice files: the one being recorded, with its length, and the cached ones.
 */
interface AudioRecordFileRepository {

    fun getAudioFile(): Response<File, Throwable>

    fun setAudioLength(seconds: Int)

    fun getAudioFiles(): Response<List<File>, Throwable>

    /**
     * Names are file names without extension.
     */
    fun removeAudioFiles(names: List<String>)
}
