/*
 * Copies a stream into a file and reports success as a Boolean. An IOException is logged and gives
 * false.
 */
package kz.albevo.cache.data

import java.io.File
import java.io.IOException
import java.io.InputStream
import kz.albevo.sdk.util.Logger

private val TAG = Logger.makeLogTag(StreamEncoder::class.java.simpleName)

/**
 * Copies a stream into a file.
 */
class StreamEncoder {

    fun encode(data: InputStream, file: File): Boolean = try {
        // use closes the file's output stream, but the input stream is left open for the caller.
        file.outputStream().use { data.copyTo(it) }
        true
    } catch (e: IOException) {
        Logger.e(TAG, "Cannot write ${file.name}", e)
        false
    }
}
