package kz.albevo.cache.data

import java.io.File
import java.io.InputStream
import kz.albevo.cache.domain.DiskCache

/**
 * Writes a downloaded stream into the cache file.
 */
class DataCacheWriter(
    private val encoder: StreamEncoder,
    private val data: InputStream
) : DiskCache.Writer {

    override fun write(file: File): Boolean = encoder.encode(data, file)
}
