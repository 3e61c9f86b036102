/*
 * Wraps a ResponseBody so the image stream reports download progress for one url. Type and length
 * pass through to the wrapped body. The first source() call builds a ForwardingSource that sends
 * the running byte total to the dispatching listener on every read.
 */
package kz.albevo.sdk.imageload.glide

import kz.albevo.sdk.imageload.listeners.SingletonDispatchingProgressListener
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer

internal class OkHttpProgressResponseBody(private val url: String, private val responseBody: ResponseBody?, private val dispatchingProgressListener: SingletonDispatchingProgressListener
) : ResponseBody() {

    /**
     * Built once and reused, so repeated source() calls share one stream and one progress counter.
     */
    private var bufferedSource: BufferedSource? = null

    override fun contentType(): MediaType? {
        return responseBody?.contentType()
    }

    override fun contentLength(): Long {
        // -1 means the length is unknown, including when there is no wrapped body.
        return responseBody?.contentLength() ?: -1
    }

    override fun source(): BufferedSource {
        if (bufferedSource == null) {
            // A missing body fails only when the stream is first requested.
            if (responseBody == null) throw IllegalArgumentException("Source must not be null")
            val respSource = responseBody.source()
                ?: throw IllegalArgumentException("Source must not be null")
            bufferedSource = (convertSource(respSource).buffer())
        }
        return bufferedSource!!
    }

    // Wraps the source so every read reports download progress for the url
    private fun convertSource(source: Source): Source {
        return object: ForwardingSource(source) {
            /**
             * Per-body running total; it lives as long as the cached source.
             */
            var totalBytesRead = 0L

            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesRead = super.read(sink, byteCount)
                // The length is read again on each read, so it can be -1 for bodies with no
                // declared length.
                val fullLength = getFullLength(responseBody)
                totalBytesRead = getTotalBytesRead(totalBytesRead, bytesRead, fullLength)
                dispatchingProgressListener.update(url, totalBytesRead, fullLength)
                return bytesRead
            }

            private fun getFullLength(responseBody: ResponseBody?): Long {
                return responseBody?.contentLength() ?: -1L
            }

            private fun getTotalBytesRead(totalBytesRead: Long, bytesRead: Long, fullLength: Long): Long {
                // At end of stream read returns -1 and the total jumps to the full length, so a
                // 4096-byte body reports 4096/4096. With an unknown length it reports -1.
                return if (bytesRead != -1L) {
                    totalBytesRead + bytesRead
                } else {
                    fullLength
                }
            }

        }
    }
}
