package kz.albevo.cache.domain

import java.io.File

/**
 * Files kept on disk by key.
 */
interface DiskCache {

    /**
     * The file of [key], or null when it is not cached.
     */
    operator fun get(key: String): File?

    /**
     * Caches what [writer] writes under [key]; nothing is kept when the writer fails.
     */
    fun put(key: String, writer: Writer)

    fun interface Writer {
        fun write(file: File): Boolean
    }
}
