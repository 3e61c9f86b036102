package kz.albevo.message.data

import java.io.File
import kz.albevo.message.domain.LocalFilesRepository

internal class DefaultLocalFilesRepository(
    private val localFilesDataSource: LocalFilesDataSource
) : LocalFilesRepository {

    override fun getAllLocalFiles(): List<File> = localFilesDataSource.getFiles()

    override fun deleteFileFromMemory(fileNames: List<String>) {
        localFilesDataSource.deleteFiles(fileNames)
    }
}
