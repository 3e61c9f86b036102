/*
 * Caches files in one directory. put writes to a temp file, renames it into place, then trims the
 * directory. get returns the file after touching its modification time, so trimming treats it as
 * recent. Both public methods are synchronized on the instance.
 */
package kz.albevo.cache.data

import java.io.File
import java.security.MessageDigest
import kz.albevo.cache.domain.DiskCache

/**
 * A DiskCache in one directory that stays within [maxSize] bytes by deleting the files used least
 * recently. File names are hashes of the keys.
 */
class DefaultDiskLruCache private constructor(
    private val directory: File,
    private val maxSize: Long
) : DiskCache {

    @Synchronized
    override fun get(key: String): File? {
        val file = fileOf(key)
        if (!file.exists()) return null
        file.setLastModified(System.currentTimeMillis())
        return file
    }

    @Synchronized
    override fun put(key: String, writer: DiskCache.Writer) {
        directory.mkdirs()
        // The key's file appears only after the writer succeeds. trimToSize skips the .tmp files.
        val temp = File(directory, "${fileOf(key).name}$TEMP_SUFFIX")
        // If either the write or the rename fails, the temp file is removed and no trimming runs.
        if (writer.write(temp) && temp.renameTo(fileOf(key))) {
            trimToSize()
        } else {
            temp.delete()
        }
    }

    private fun fileOf(key: String) = File(directory, sha256(key))

    private fun trimToSize() {
        // Oldest modification time first. For example, files of 40, 30 and 50 bytes with maxSize
        // 100 total 120, so only the oldest 40 is deleted.
        val files = directory.listFiles { file -> !file.name.endsWith(TEMP_SUFFIX) }.orEmpty()
            .sortedBy { it.lastModified() }
        var size = files.sumOf { it.length() }
        for (file in files) {
            if (size <= maxSize) break
            size -= file.length()
            file.delete()
        }
    }

    /**
     * Gives 64 lowercase hex characters for any key, so every key maps to a valid file name.
     */
    private fun sha256(key: String): String =
        MessageDigest.getInstance("SHA-256").digest(key.toByteArray()).joinToString("") { "%02x".format(it) }

    companion object {
        private const val TEMP_SUFFIX = ".tmp"

        fun create(directory: File, maxSize: Long): DiskCache = DefaultDiskLruCache(directory, maxSize)
    }
}
