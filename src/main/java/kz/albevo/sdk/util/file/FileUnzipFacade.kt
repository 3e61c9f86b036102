/*
 * Unpacks a ZIP archive next to itself, into a path named after the archive without ".zip". Both
 * entry points go through executeInputStream, which opens the file, reads the first entry and
 * passes the open stream to getZipResponse. That loop reads each later entry from the same stream
 * and copies it via unpackFile, using one shared buffer. IOExceptions from opening, reading
 * entries and writing are logged, the stream is closed, and the error is returned as
 * UnzipResponse.Failed.
 */
package kz.albevo.sdk.util.file

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

import kz.albevo.sdk.util.Logger

class FileUnzipFacade {

    /**
     * Every non-directory entry is written to the derived path itself, so the result is one file
     * named like the archive.
     */
    fun unzipFileWithSingleContent(zipFile: File): UnzipResponse {
        return executeInputStream(
            zipFile = zipFile,
            onError = { e -> UnzipResponse.Failed(e) },
            onSuccess = { inputStream, entry ->
                getZipResponse(
                    zipInputStream = inputStream,
                    readOnlyZipEntry = entry,
                    fullPath = zipFile.getFileFullPath(),
                    isSingle = true
                )
            }
        )
    }

    /**
     * Entries land under a directory at the derived path and keep their relative names.
     */
    fun unzipFileWithMultipleContent(commonFile: File): UnzipResponse {
        return executeInputStream(
            zipFile = commonFile,
            onError = { e -> UnzipResponse.Failed(e) },
            onSuccess = { inputStream, entry ->
                getZipResponse(
                    zipInputStream = inputStream,
                    readOnlyZipEntry = entry,
                    fullPath = commonFile.getFileFullPath(),
                    isSingle = false
                )
            }
        )
    }

    private fun <T> executeInputStream(
        zipFile: File,
        onError: (e: Exception) -> T,
        onSuccess: (ZipInputStream, ZipEntry?) -> T,
    ): T {
        val fileInputStream = { FileInputStream(zipFile) }
        // Since executeSafely is inline, this return exits executeInputStream at once with
        // onError's result.
        val inputStream = fileInputStream.executeSafely(TAG) { e -> return onError(e) }
        val zipInputStream = ZipInputStream(BufferedInputStream(inputStream))

        val nextEntry = { zipInputStream.nextEntry }
        // The stream is closed here because onSuccess, which otherwise takes over the stream, is
        // never reached.
        val readOnlyZipEntry = nextEntry.executeSafely(TAG) { e ->
            runCatching { zipInputStream.close() }
            return onError(e)
        }

        return onSuccess(zipInputStream, readOnlyZipEntry)
    }

    /**
     * For "/data/app/archive.zip" this yields "/data/app/" plus "archive", giving
     * "/data/app/archive".
     */
    private fun File.getFileFullPath(): String =
        path.replace(name, EMPTY_LINE) + this.name.replace(ZIP_EXTENSION, EMPTY_LINE)

    private fun getZipResponse(
        zipInputStream: ZipInputStream,
        readOnlyZipEntry: ZipEntry?,
        fullPath: String,
        isSingle: Boolean
    ): UnzipResponse {
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        val directory = File(fullPath)
        var zipEntry = readOnlyZipEntry

        while (zipEntry != null) {
            if (zipEntry.isDirectory) {
                // Only the target root is created here; nested folders come from unpackFile
                // creating each file's parent.
                directory.mkdirs()
                Logger.w(
                    TAG,
                    "Zip zipFile contains directory ${zipEntry.name}"
                )
                zipEntry = { zipInputStream.nextEntry }.executeSafely(TAG) { e ->
                    runCatching { zipInputStream.close() }
                    return UnzipResponse.Failed(e)
                }
            } else {
                // Entry "img/a.png" maps to "/data/app/archive/img/a.png"; single mode ignores the
                // entry name.
                val unpackFileFullPath = if (isSingle) fullPath else "$fullPath/${zipEntry.name}"
                // Entries must not escape the target directory (e.g. names containing "../")
                if (!isSingle &&
                    !File(unpackFileFullPath).canonicalPath.startsWith(directory.canonicalPath + File.separator)
                ) {
                    // For entry "../x" the canonical path is "/data/app/x", which lacks the
                    // "/data/app/archive/" prefix; the trailing separator also rejects a sibling
                    // such as "/data/app/archive2".
                    runCatching { zipInputStream.close() }
                    return UnzipResponse.Failed(
                        IOException("Zip entry is outside of the target directory: ${zipEntry.name}")
                    )
                }
                val unpackAction = {
                    unpackFile(
                        unpackFile = File(unpackFileFullPath),
                        zipInputStream = zipInputStream,
                        buffer = buffer
                    )
                }
                // On a write failure unpacking stops, and files already written stay on disk.
                unpackAction.executeSafely(TAG) { e ->
                    runCatching { zipInputStream.close() }
                    return UnzipResponse.Failed(e)
                }

                zipInputStream.closeEntry()
                zipEntry = { zipInputStream.nextEntry }.executeSafely(TAG) { e ->
                    runCatching { zipInputStream.close() }
                    return UnzipResponse.Failed(e)
                }
            }
        }

        { zipInputStream.close() }.executeSafely(TAG) { e -> }

        // An archive with no entries also reaches this line, although nothing may exist at
        // fullPath.
        return UnzipResponse.Success(File(fullPath))
    }

    @Throws(FileNotFoundException::class, IOException::class)
    private fun unpackFile(unpackFile: File, zipInputStream: ZipInputStream, buffer: ByteArray) {
        unpackFile.parentFile?.mkdirs()
        FileOutputStream(unpackFile).use {
            // ZipInputStream.read returns -1 at the end of the current entry, so this loop copies
            // exactly one entry.
            var count = zipInputStream.read(buffer)
            while (count != EMPTY_COUNT) {
                it.write(buffer, 0, count)
                count = zipInputStream.read(buffer)
            }
            it.close()
        }
    }
}

private const val DEFAULT_BUFFER_SIZE = 1024
private const val EMPTY_COUNT = -1
private const val EMPTY_LINE = ""
private const val ZIP_EXTENSION = ".zip"
private val TAG = Logger.makeLogTag("FileUnzipFacade")
