/*
 * Writes a Bitmap as a JPEG at a fixed quality without blocking the caller. The save starts a
 * GlobalScope coroutine on the UI context and does the file write on the IO context. If the write
 * throws an IOException, the coroutine returns early and the callback is never called. Otherwise
 * the callback gets the path on the UI context.
 */
package uz.torvilio.post.photo.imagecompressor

import android.graphics.Bitmap
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlin.io.use
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JpegImageCompressor(
    private val imageQuality: Int = DEFAULT_IMAGE_QUALITY,
    private val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : ImageCompressor {

    @Throws(IOException::class)
    override fun saveImage(image: Bitmap, filepath: String, callback: ImageCompressorCallback) {
        // This returns at once, and the Job is dropped, so the caller cannot wait for the write or
        // cancel it.
        save(image, filepath, callback)
    }

    private fun save(image: Bitmap, filepath: String, callback: ImageCompressorCallback): Job =
        GlobalScope.launch(uiContext) {
            try {
                withContext(ioContext) {
                    FileOutputStream(filepath).use {
                        image.compress(Bitmap.CompressFormat.JPEG, imageQuality, it)
                    }
                }
            } catch (e: IOException) {
                return@launch
            }

            callback.onResult(filepath)
        }
}

/**
 * This is the quality argument to Bitmap.compress, on its 0 to 100 scale.
 */
private const val DEFAULT_IMAGE_QUALITY = 75
