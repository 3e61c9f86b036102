package kz.albevo.message.data

import android.app.Application
import java.io.File

private const val LOCAL_FILES_DIRECTORY = "message_files"

/**
 * The folder in the app's storage where picked documents are copied until their message is sent.
 */
class LocalFilesDataSource(application: Application) {

    val directory: File = File(application.filesDir, LOCAL_FILES_DIRECTORY)

    fun getFiles(): List<File> = directory.listFiles()?.filter { it.isFile }.orEmpty()

    fun deleteFiles(fileNames: List<String>) {
        fileNames.forEach { File(directory, it).delete() }
    }
}
