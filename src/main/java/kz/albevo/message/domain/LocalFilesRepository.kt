package kz.albevo.message.domain

import java.io.File

/**
 * Documents kept in the app's storage until their message is sent.
 */
interface LocalFilesRepository {

    fun getAllLocalFiles(): List<File>

    /**
     * Names are full file names, extension included.
     */
    fun deleteFileFromMemory(fileNames: List<String>)
}
